package org.sydetia.aadd.ads;

import java.util.List;

/**
 * Collects the items of several sub-adapters and hears when their positions change.
 */
public interface CompositeListener {
    void onPositionsChanged(boolean hasChanged, int shortageCount);

    boolean enqueue(SubAdapter adapter, List items);
}
