/*
 * Category record with id, title and image URL that can travel between screens as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order; changing one without
 * the other mixes the fields up.
 */
package com.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class WallpaperCategoryItem implements Parcelable {
    private int id;
    private String title;
    private String image_url;

    public WallpaperCategoryItem() {
    }

    /**
     * Reads in the order writeToParcel writes. A null title or URL written with writeString comes
     * back as null.
     */
    protected WallpaperCategoryItem(Parcel in) {
        id = in.readInt();
        title = in.readString();
        image_url = in.readString();
    }

    /**
     * The Parcelable contract needs this public static field named CREATOR to rebuild items and
     * arrays from a parcel.
     */
    public static final Creator<WallpaperCategoryItem> CREATOR = new Creator<WallpaperCategoryItem>() {
        @Override
        public WallpaperCategoryItem createFromParcel(Parcel in) {
            return new WallpaperCategoryItem(in);
        }

        @Override
        public WallpaperCategoryItem[] newArray(int size) {
            return new WallpaperCategoryItem[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(title);
        parcel.writeString(image_url);
    }
}
