/*
 * Callback carrying an ad id and an active flag through onChanged.
 */
package org.sydetia.aadd.ads;

public interface ChangeListener {
    void onChanged(int adId, boolean isActive);
}
