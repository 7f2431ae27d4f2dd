/*
 * Reports an ad row's holder moving from one position to another.
 */
package org.sydetia.aadd.ads;

public interface ItemMoveListener {
    void onItemMoved(AdRecyclerAdapter.AdViewHolder source, int srcPosition, int targetPosition);
}
