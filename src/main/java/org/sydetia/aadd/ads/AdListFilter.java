/*
 * Judges a raw list of items for an AdRecyclerAdapter, answering true or false.
 */
package org.sydetia.aadd.ads;

import java.util.List;

public interface AdListFilter {
    boolean filter(AdRecyclerAdapter adapter, List items);
}
