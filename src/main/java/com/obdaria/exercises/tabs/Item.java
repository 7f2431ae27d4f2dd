/*
 * Mutable item record with id, title, subtitle, summary, rank and an enabled flag, set through
 * setters and written to or rebuilt from a Parcel. The Parcel form carries id, title, subtitle,
 * summary and enabled, with enabled stored as 1 or 0.
 */
package com.obdaria.exercises.tabs;

import android.os.Parcel;
import android.os.Parcelable;

public class Item implements Parcelable {
    /**
     * Parcelable creator whose overrides delegate to helpers that read an item or allocate an
     * array.
     */
    public static final Creator<Item> CREATOR = new Creator<Item>() {
        public Item readItem(Parcel parcel) {
            return new Item(parcel);
        }

        public Item[] newItemArray(int length) {
            return new Item[length];
        }

        @Override
        public Item createFromParcel(Parcel parcel) {
            return readItem(parcel);
        }

        @Override
        public Item[] newArray(int i) {
            return newItemArray(i);
        }
    };
    private int id;
    private String title;
    private String summary;
    private String subtitle;
    private int rank;
    private boolean enabled;

    public Item() {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public int getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later field.
     */
    protected Item(Parcel in) {
        id = in.readInt();
        title = in.readString();
        subtitle = in.readString();
        summary = in.readString();
        // Any nonzero int reads back as true.
        enabled = in.readInt() != 0;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.summary);
        // Booleans go out as an int, 1 for true and 0 for false.
        dest.writeInt(this.enabled ? 1 : 0);
    }
}
