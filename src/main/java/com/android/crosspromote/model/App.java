/*
 * A plain mutable record of one promoted app that can cross component boundaries as a Parcelable.
 * Only the package name is fixed at construction; every other field starts at its Java default and
 * is filled later through setters. CREATOR calls the Parcel constructor, which reads back exactly
 * what writeToParcel wrote, field by field, so a field added to one must go in at the same point
 * in the other or every later value shifts.
 */
package com.android.crosspromote.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One promoted app, keyed by its package name. The store page and the local cache fill the rest.
 * The parcel carries every field, bitmaps included, in declaration order.
 */
public class App implements Parcelable {

    /**
     * Final and set by either constructor, so it is the one value that cannot change after
     * construction.
     */
    private final String packageName;
    private String title;
    private String description;
    private String shortDescription;
    private int ageRestriction;
    private int quality;
    private float rating;
    private int priority;
    private boolean cached;
    private boolean online;
    private boolean pinned;
    private Bitmap bitmap;
    /**
     * Starts as an empty list, not null: the Parcel constructor fills this very list through
     * readTypedList, and setScreenshots swaps a null argument for a new empty list.
     */
    private List<Bitmap> screenshots = new ArrayList<>();

    /**
     * Everything but the package name starts empty: null strings, zero numbers, false flags, no
     * icon and no screenshots.
     */
    public App(String packageName) {
        this.packageName = packageName;
    }

    protected App(Parcel in) {
        packageName = in.readString();
        title = in.readString();
        description = in.readString();
        shortDescription = in.readString();
        ageRestriction = in.readInt();
        quality = in.readInt();
        rating = in.readFloat();
        priority = in.readInt();
        // Booleans travel as single bytes; writeToParcel only writes 0 or 1, and any nonzero byte
        // reads back as true.
        cached = in.readByte() != 0;
        online = in.readByte() != 0;
        pinned = in.readByte() != 0;
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        in.readTypedList(screenshots, Bitmap.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(shortDescription);
        dest.writeInt(ageRestriction);
        dest.writeInt(quality);
        dest.writeFloat(rating);
        dest.writeInt(priority);
        dest.writeByte((byte) (cached ? 1 : 0));
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeByte((byte) (pinned ? 1 : 0));
        // The bitmap's pixel data goes into the parcel itself, so the parcel grows with the icon
        // and with each screenshot written below.
        dest.writeParcelable(bitmap, flags);
        dest.writeTypedList(screenshots);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this to rebuild an App from its data; newArray serves typed arrays of them.
     */
    public static final Creator<App> CREATOR = new Creator<App>() {
        @Override
        public App createFromParcel(Parcel in) {
            return new App(in);
        }

        @Override
        public App[] newArray(int size) {
            return new App[size];
        }
    };

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public int getAgeRestriction() {
        return ageRestriction;
    }

    public void setAgeRestriction(int ageRestriction) {
        this.ageRestriction = ageRestriction;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Never null: an app without screenshots gives an empty list.
     */
    public List<Bitmap> getScreenshots() {
        // Hands out the held list itself, not a copy, so a caller's changes alter this app.
        return screenshots;
    }

    /**
     * A null list is stored as an empty one.
     */
    public void setScreenshots(List<Bitmap> screenshots) {
        this.screenshots = screenshots != null ? screenshots : new ArrayList<Bitmap>();
    }
}
