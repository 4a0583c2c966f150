package com.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of a Laravel paginator: the items in "data", the last page number in "last_page".
 */
public class JsonResponce {

    @SerializedName("data")
    private ArrayList<WallpaperItem> imageItemArrayList;
    @SerializedName("last_page")
    private int lastPage;

    public ArrayList<WallpaperItem> getImageItemArrayList() {
        return imageItemArrayList;
    }

    public int getLastPage() {
        return lastPage;
    }
}
