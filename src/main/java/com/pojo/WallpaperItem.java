/*
 * A wallpaper record with two groups of data: annotated private fields that Gson maps from JSON
 * keys such as url_lg and url_tm, and public fields set only through code. It implements
 * Parcelable so it can be passed between Android components: writeToParcel and the Parcel
 * constructor move the id, name, URLs, category, timestamps and counts in one fixed order.
 * Identity for equals and hashCode rests only on urlLg.
 */
package com.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class WallpaperItem implements Parcelable{
    /**
     * These six public fields are neither annotated nor parceled, so a copy rebuilt from a Parcel
     * has them null or zero.
     */
    public String url;
    public  String imageName;
    public int color;
    public String mimeType;
    public int imageSie;
    public ImageSize imageDimension=null;

    public String getMimeType(){
        return  mimeType;
    }
    public int getImageSie(){
        return  imageSie;
    }
    public int getColor(){
        return color;
    }
    public ImageSize getImageDimension() {
        return imageDimension;
    }
    public void setMimeType(String mimeType){
        this.mimeType=mimeType;
    }

    public void setImageSie(int imageSie){
        this.imageSie=imageSie;
    }
        public void setImageDimension(ImageSize imageDimension){
            this.imageDimension=imageDimension;
        }
    public void setColor(int color){
        this.color=color;
    }


    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * Only the annotated fields below carry JSON key names; description, tags and owner are typed
     * Object, so Gson fills them with whatever generic structure the JSON holds, and none of those
     * three is parceled.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("description")
    private Object description;
    @Expose
    @SerializedName("url_lg")
    private String urlLg;
    @Expose
    @SerializedName("url_tm")
    private String urlTm;

    /**
     * The counts are kept as strings, so any arithmetic on them needs a parse first.
     */
    @Expose
    @SerializedName("monthly_count")
    private String monthlyCount;
    @Expose
    @SerializedName("weekly_count")
    private String weeklyCount;
    @Expose
    @SerializedName("downloads")
    private String downloads;
    @Expose
    @SerializedName("likes")
    private String likes;
    @Expose
    @SerializedName("all_time_count")
    private String allTimeCount;
    @Expose
    @SerializedName("tags")
    private Object tags;
    @Expose
    @SerializedName("category_id")
    private String categoryId;
    @Expose
    @SerializedName("owner")
    private Object owner;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * Gson can build the object through this no-argument constructor before filling fields by
     * reflection.
     */
    public WallpaperItem(){

    }

    /**
     * Reads back in exactly the order writeToParcel writes, an int id then eleven strings;
     * changing one side without the other shifts every later field. Description, tags, owner and
     * the public fields are not restored.
     */
    protected WallpaperItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        urlLg = in.readString();
        urlTm = in.readString();
        categoryId = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        likes = in.readString();
        downloads = in.readString();
        allTimeCount = in.readString();
        monthlyCount = in.readString();
        weeklyCount = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild items from a Parcel;
     * newArray returns an array of nulls of the given length.
     */
    public static final Creator<WallpaperItem> CREATOR = new Creator<WallpaperItem>() {
        @Override
        public WallpaperItem createFromParcel(Parcel in) {
            return new WallpaperItem(in);
        }

        @Override
        public WallpaperItem[] newArray(int size) {
            return new WallpaperItem[size];
        }
    };

    /**
     * Sets only urlLg, which is all equals and hashCode look at, so such an item can act as a
     * lookup key against collections of full items.
     */
    public WallpaperItem(String urlLg){
        this.urlLg=urlLg;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public String getUrlLg() {
        return urlLg;
    }

    public void setUrlLg(String urlLg) {
        this.urlLg = urlLg;
    }

    public String getUrlTm() {
        return urlTm;
    }

    public void setUrlTm(String urlTm) {
        this.urlTm = urlTm;
    }

    public Object getTags() {
        return tags;
    }

    public void setTags(Object tags) {
        this.tags = tags;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public Object getOwner() {
        return owner;
    }

    public void setOwner(Object owner) {
        this.owner = owner;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getAllTimeCount() {
        return allTimeCount;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getLikes() {
        return likes;
    }

    public String getMonthlyCount() {
        return monthlyCount;
    }

    public String getWeeklyCount() {
        return weeklyCount;
    }

    public void setAllTimeCount(String allTimeCount) {
        this.allTimeCount = allTimeCount;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setMonthlyCount(String monthlyCount) {
        this.monthlyCount = monthlyCount;
    }

    public void setWeeklyCount(String weeklyCount) {
        this.weeklyCount = weeklyCount;
    }

    @Override
    public boolean equals(Object o) {
        // Two items are equal when their large-image URLs match, ignoring case, or are both
        // missing. Every other field is ignored.
        return o instanceof WallpaperItem && (urlLg == null ? ((WallpaperItem) o).urlLg == null : urlLg.equalsIgnoreCase(((WallpaperItem) o).urlLg));
    }

    @Override
    public int hashCode() {
        // Worked example: urlLg "Ab" folds to 'a' (97) then 'b' (98), giving 31*97+98 = 3105, the
        // same as "aB" or "AB". A null urlLg hashes as the four letters of "null".
        int hash = 0;
        // Each char folded as equalsIgnoreCase compares it, so equal items hash alike.
        for (char c : String.valueOf(urlLg).toCharArray()) hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(c));
        return hash;
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order here must match the Parcel constructor field for field.
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(urlLg);
        parcel.writeString(urlTm);
        parcel.writeString(categoryId);
        parcel.writeString(createdAt);
        parcel.writeString(updatedAt);
        parcel.writeString(likes);
        parcel.writeString(downloads);
        parcel.writeString(allTimeCount);
        parcel.writeString(monthlyCount);
        parcel.writeString(weeklyCount);
    }
}
