/*
 * Keeps favourite wallpapers in one SQLite table in wallpaper.db; each row holds the large URL,
 * the thumbnail URL and the wallpaper id. addIntoDatabase inserts a row and deleteWallpaper
 * removes rows by large URL. getAllFavouriteWallpaperData rebuilds items in insertion order, and
 * SingleImage scans that list on each check to decide whether an image is a favourite.
 */
package com.databse;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pojo.WallpaperItem;

import java.util.ArrayList;

/**
 * Favourite wallpapers kept in SQLite, matched by their large-image URL.
 */
public class DatabaseManager extends SQLiteOpenHelper {

    private static final String TABLE = "favourite";

    public DatabaseManager(Context context) {
        super(context, "wallpaper.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is AUTOINCREMENT, so it keeps rising with each insert; the read query orders by it
        // to return favourites oldest first.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, url_lg TEXT, url_tm TEXT, wallpaper_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any schema version change drops every stored favourite and recreates an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Nothing here stops the same URL from being inserted twice; a later delete by that URL
     * removes every copy.
     */
    public void addIntoDatabase(String urlLg, String urlTm, int id) {
        ContentValues values = new ContentValues();
        values.put("url_lg", urlLg);
        values.put("url_tm", urlTm);
        values.put("wallpaper_id", id);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void deleteWallpaper(WallpaperItem wallpaperItem) {
        getWritableDatabase().delete(TABLE, "url_lg = ?", new String[]{wallpaperItem.getUrlLg()});
    }

    public ArrayList<WallpaperItem> getAllFavouriteWallpaperData() {
        ArrayList<WallpaperItem> list = new ArrayList<>();
        // Columns are read back by index, so their order here must match the getString and getInt
        // calls below: 0 large URL, 1 thumbnail, 2 id.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"url_lg", "url_tm", "wallpaper_id"}, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            WallpaperItem item = new WallpaperItem(cursor.getString(0));
            item.setUrlTm(cursor.getString(1));
            item.setId(cursor.getInt(2));
            list.add(item);
        }
        cursor.close();
        return list;
    }
}
