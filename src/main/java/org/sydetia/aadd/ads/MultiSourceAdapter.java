/*
 * Wraps a RecyclerView adapter and places items from several sub-adapters among its rows.
 * Sub-adapters hand items to enqueue, which stores them in queues keyed by each sub-adapter's
 * index in subAdapters. countItems sums those queues. Positions whose base view type is not 0 get
 * a type chosen by the subclass. For those types onCreateViewHolder asks the matching sub-adapter
 * for a holder, and falls back to the wrapped adapter's type-0 holder when none is available.
 * subAdapters is never assigned here and must be non-null before these calls.
 */
package org.sydetia.aadd.ads;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

@SuppressWarnings("unchecked")
public abstract class MultiSourceAdapter extends SubAdapter implements CompositeListener {

    protected List<? extends SubAdapter> subAdapters;
    private SparseArray<Queue> pendingItems = new SparseArray<>();
    private SparseArray<Class<? extends SubAdapter.SubHolder>> viewTypeClasses = new SparseArray<>();

    public MultiSourceAdapter(RecyclerView.Adapter wrappedAdapter, Activity activity) {
        super(wrappedAdapter, activity);
    }

    @Override
    public SubHolder createSubHolder(ViewGroup parent, int viewType) {
        // If the type's own sub-adapter is not available, it is initialised. Then the first
        // available sub-adapter in the list is used, which may be a different one.
        SubAdapter subAdapter = getSubAdapter(viewType);
        if(!subAdapter.isAvailable()) {
            subAdapter.init(getAdapter(), getActivity());
            subAdapter = findAvailableAdapter();
        }
        if(subAdapter != null && subAdapter.isAvailable()) {
            return subAdapter.createHolder(parent, viewType);
        } else {
            return null;
        }
    }

    @Override
    public void bindSubHolder(SubHolder subHolder, Object viewModel, int position) {
        subHolder.bind(viewModel);
    }

    @Override
    protected int countItems() {
        int count = 0;

        for(int i = 0; i < pendingItems.size(); i++) {
            // Counts every queued item from every source; no method of this class removes items
            // from the queues.
            count += pendingItems.valueAt(i).size();
        }

        return count;
    }

    @Override
    public void onPositionsChanged(boolean hasChanged, int shortageCount) {
        // Any position change refreshes every non-null sub-adapter.
        for(SubAdapter subAdapter: subAdapters) {
            if(subAdapter != null) {
                subAdapter.refresh();
            }
        }
    }

    private SubAdapter getSubAdapter(int viewType) {
        // A view type maps to a list index as 1 - viewType: type 1 gives index 0, type -1 gives
        // index 2, and type 2 gives -1, which throws.
        return subAdapters.get(1 - viewType);
    }

    private SubAdapter findAvailableAdapter() {
        for (SubAdapter subAdapter : subAdapters) {
            if (subAdapter != null && subAdapter.isAvailable()) {
                return subAdapter;
            }
        }

        return null;
    }

    @Override
    public boolean enqueue(SubAdapter adapter, List items) {
        // Only sub-adapters already in subAdapters are accepted; an unknown one gets false and its
        // items are dropped. A null list is accepted and adds nothing.
        int index = subAdapters.indexOf(adapter);

        if(index != -1) {
            if(items != null) {
                Queue pendingQueue = pendingItems.get(index);

                // Each source index gets its queue on first use.
                if (pendingQueue == null) {
                    pendingQueue = new LinkedList();
                    pendingItems.put(index, pendingQueue);
                }

                for (Object obj : items) {
                    pendingQueue.add(obj);
                }
            }

            return true;
        } else {
            return false;
        }
    }

    protected abstract int getSubViewType(int position);

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        // A base type of 0 stays 0 and marks a wrapped-adapter row; any other base type is
        // replaced by getSubViewType.
        return viewType == 0 ? 0 : getSubViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 0) {
            SubHolder subHolder = createSubHolder(parent, viewType);
            if (subHolder != null) {
                return subHolder;
            }
        }
        // Reached for type 0 and for sub types whose holder could not be made.
        return defaultAdapter.onCreateViewHolder(parent, 0);
    }
}
