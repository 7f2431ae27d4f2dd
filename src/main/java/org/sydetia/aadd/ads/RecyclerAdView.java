/*
 * A text-spec ad that holds a RecyclerView adapter reporting zero items, so the adapter never
 * creates or binds a holder. Its load and show do nothing.
 */
package org.sydetia.aadd.ads;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerAdView extends AdSpec.TextSpec {
    private RecyclerView.Adapter<ItemHolder> adapter = new RecyclerView.Adapter<ItemHolder>() {
        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // With a count of 0, RecyclerView never calls the create or bind methods below.
            return 0;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public ItemHolder createHolder(ViewGroup group, int itemViewType) {
            return new ItemHolder(null);
        }

        public void bindHolder(ItemHolder holder, int position) { }

    };

    private RecyclerView recyclerView;

    public RecyclerAdView(Context context) {
        super(context);
    }

    @Override
    public void load() {

    }

    @Override
    public void show(Activity activity) {

    }

    /**
     * A non-static inner class, so each holder keeps a reference to its RecyclerAdView.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
