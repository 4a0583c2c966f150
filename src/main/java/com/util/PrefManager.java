/*
 * Keeps gallery settings in one private preferences file. Each setter writes one key and commits
 * it synchronously. Only the gallery name has a getter, which falls back to SDCARD_DIR_NAME when
 * no name has been stored.
 */
package com.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    SharedPreferences pref;

    public static final String SDCARD_DIR_NAME = "Awesome Wallpapers";
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    /**
     * The name of the preferences file; changing it leaves values saved under the old name
     * unreachable.
     */
    private static final String PREF_NAME = "Beautiful Background";
    private static final String KEY_ALBUMS = "albums";
    private static final String KEY_GALLERY_NAME = "gallery_name";
    private static final String KEY_NO_OF_COLUMNS = "no_of_columns";
    private static final String KEY_GOOGLE_USERNAME = "google_username";
    private static final String TAG = PrefManager.class.getSimpleName();

    public PrefManager(Context context) {
        this._context = context;
        pref = this._context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
    }

    public void setGoogleUsername(String google_username) {
        // Each setter takes a fresh editor, and commit writes to disk on the calling thread before
        // returning.
        editor = pref.edit();
        editor.putString(KEY_GOOGLE_USERNAME, google_username);
        editor.commit();
    }

    public void setNoOfGridColumns(int no_of_columns) {
        editor = pref.edit();
        editor.putInt(KEY_NO_OF_COLUMNS, no_of_columns);
        editor.commit();
    }

    public void setGalleryName(String gallery_name) {
        editor = pref.edit();
        editor.putString(KEY_GALLERY_NAME, gallery_name);
        editor.commit();
    }

    public String getGalleryName() {
        // Returns "Awesome Wallpapers" until setGalleryName has stored a value.
        return pref.getString(KEY_GALLERY_NAME, SDCARD_DIR_NAME);
    }
}
