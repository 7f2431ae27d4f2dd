/*
 * Reads the category's item list afresh for the count and for each bind, keeping no copy, so rows
 * follow that list. A tap starts DetailActivity with the item and then tells the optional
 * ChangeListener.
 */
package org.sydetia.aadd.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdaria.exercises.tabs.Category;
import com.obdaria.exercises.tabs.Item;

/**
 * Rows of a category's items: image and title. A tap opens the item's detail.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ItemHolder> {
    private final Activity activity;
    private final Category category;
    /**
     * Optional; while null a tap only opens the detail.
     */
    private ChangeListener clickListener;

    public CategoryAdapter(Activity activity, Category category) {
        this.activity = activity;
        this.category = category;
    }

    public void setClickListener(ChangeListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so layout params come from the
        // RecyclerView, which adds the view itself.
        return new ItemHolder(activity.getLayoutInflater().inflate(R.layout.category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        final Item item = category.getItems().get(position);
        // The item's id is used as a drawable resource; MainActivity fills it from getResourceId
        // of the category's resource array.
        holder.imageView.setImageResource(item.getId());
        holder.titleView.setText(item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The item sits under "listitem" in a Bundle that is itself the "bundle" extra, so
                // the reader must unwrap both keys.
                bundle.putParcelable("listitem", item);
                activity.startActivity(new Intent(activity, DetailActivity.class).putExtra("bundle", bundle));
                if (clickListener != null) {
                    // Receives the position captured at bind time, with true, after the detail has
                    // been asked to start.
                    clickListener.onChanged(position, true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return category.getItems().size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView titleView;

        ItemHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_image);
            titleView = (TextView) itemView.findViewById(R.id.item_title);
        }
    }
}
