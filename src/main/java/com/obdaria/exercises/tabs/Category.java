/*
 * Holds a category's full item list plus a growing prefix of it that has been loaded, so callers
 * can page through items one at a time or in batches. The id, name and both lists are written to
 * and restored from a Parcel.
 */
package com.obdaria.exercises.tabs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Category implements Parcelable {
    /**
     * Parcelable creator whose overrides delegate to helper methods that build a category from a
     * Parcel or allocate an array.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        public Category readCategory(Parcel parcel) {
            return new Category(parcel);
        }

        public Category[] newCategoryArray(int length) {
            return new Category[length];
        }

        @Override
        public Category createFromParcel(Parcel parcel) {
            return readCategory(parcel);
        }

        @Override
        public Category[] newArray(int i) {
            return newCategoryArray(i);
        }
    };
    private int id;
    private String name;
    private List<Item> items = Collections.emptyList();
    /**
     * Filled only by loadNext and loadMore, which each append the next items of items in order, so
     * it stays a prefix of items while that list is unchanged.
     */
    private List<Item> loadedItems = new ArrayList<>();

    public Category(int id, String name, List<Item> items) {
        this.id = id;
        this.name = name;
        this.items = items;
    }

    protected Category(Parcel in) {
        id = in.readInt();
        name = in.readString();
        items = in.createTypedArrayList(Item.CREATOR);
        // Fields are read back in the same order writeToParcel writes them.
        loadedItems = in.createTypedArrayList(Item.CREATOR);
    }

    public String getName() {
        return name;
    }

    public List<Item> getItems() {
        return items;
    }

    public List<Item> getLoadedItems() {
        return this.loadedItems;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeTypedList(this.items);
        dest.writeTypedList(this.loadedItems);
    }

    public int getLoadedCount() {
        return this.loadedItems.size();
    }

    public int getId() {
        return this.id;
    }

    public Item loadNext() {
        if (this.loadedItems.size() < this.items.size()) {
            final Item item = this.items.get(this.loadedItems.size());
            this.loadedItems.add(item);
            return item;
        }
        return null;
    }

    public void loadMore(int howMany) {
        // Non-positive requests, and requests larger than the whole item list, load nothing.
        if (howMany <= 0 || howMany > this.items.size()) {
            return;
        }
        final int i = this.loadedItems.size();
        // Clamped to the list end: with 10 items, 8 loaded and howMany 5, the range is 8 to 10 and
        // two items are added.
        final int j = Math.min(this.loadedItems.size() + howMany, this.items.size());
        final List<Item> sublist = this.items.subList(i, j);
        this.loadedItems.addAll(sublist);
    }

    public int getRemainingCount() {
        return this.items.size() - this.loadedItems.size();
    }

    public boolean hasMore() {
        return this.loadedItems.size() < this.items.size();
    }
}
