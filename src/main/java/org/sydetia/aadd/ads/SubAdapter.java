/*
 * A RecyclerView adapter base that shows its own rows after those of a wrapped adapter. The item
 * count is the sum of both, and the view type splits on the wrapped adapter's count. Subclasses
 * create and bind their holders through the abstract methods, and createHolder simply forwards to
 * createSubHolder. init can swap the wrapped adapter and activity after construction, and refresh
 * redraws everything.
 */
package org.sydetia.aadd.ads;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter over a wrapped adapter: the wrapped rows come first, with view type 0, then the
 * items this adapter counts, which its own holders show.
 */
public abstract class SubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected RecyclerView.Adapter defaultAdapter;
    private Activity activity;

    public SubAdapter(RecyclerView.Adapter wrappedAdapter, Activity activity) {
        init(wrappedAdapter, activity);
    }

    /**
     * The constructor runs this too, so both fields can be replaced later without building a new
     * adapter.
     */
    public void init(RecyclerView.Adapter wrappedAdapter, Activity activity) {
        this.defaultAdapter = wrappedAdapter;
        this.activity = activity;
    }

    public RecyclerView.Adapter getAdapter() {
        return defaultAdapter;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * getItemCount and getItemViewType read the wrapped adapter directly, so they need it set;
     * this reports whether both fields are present.
     */
    public boolean isAvailable() {
        return defaultAdapter != null && activity != null;
    }

    public SubHolder createHolder(ViewGroup parent, int viewType) {
        return createSubHolder(parent, viewType);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public abstract SubHolder createSubHolder(ViewGroup parent, int viewType);

    public abstract void bindSubHolder(SubHolder subHolder, Object viewModel, int position);

    protected abstract int countItems();

    @Override
    public int getItemCount() {
        return defaultAdapter.getItemCount() + countItems();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 wrapped rows and countItems 2, the count is 5; positions 0 to 2 give
        // type 0 and positions 3 and 4 give type 1.
        return position < defaultAdapter.getItemCount() ? 0 : 1;
    }

    public abstract static class SubHolder extends RecyclerView.ViewHolder {
        public SubHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(Object viewModel);
    }
}
