package com.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class Utils {

    private String TAG = Utils.class.getSimpleName();

    private Context _context;

    private PrefManager pref;

    public Utils(Context context) {
        this._context = context;
        pref = new PrefManager(_context);
    }

    public void saveImageToSDCard(Bitmap bitmap) {

        File folder =
                new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), pref.getGalleryName());
        // The result is not checked; if the folder cannot be made, opening the stream throws and
        // the catch below takes it, with no toast.
        folder.mkdirs();

        // Names draw only from 0 to 9999; a name an earlier save holds is drawn again, so no saved
        // image is replaced.
        String filename = "Wallpaper-" + new Random().nextInt(10000) + ".jpg";

        File file = new File(folder, filename);
        while (file.exists()) file = new File(folder, "Wallpaper-" + new Random().nextInt(10000) + ".jpg");
        // The stream is closed whether or not the write succeeds.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality 90 on a 0–100 scale. A failed write is reported by a false result.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) throw new IOException("Image not written");
            out.flush();
            Toasty.success(_context, "Image Saved Successfully", Toast.LENGTH_SHORT, true).show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setAsWallpaper(Bitmap bitmap) {
        final WallpaperManager myWallpaperManager = (WallpaperManager) _context.getSystemService(
                Context.WALLPAPER_SERVICE);
        myWallpaperManager.setWallpaperOffsetSteps(1, 1);
        myWallpaperManager.suggestDesiredDimensions(Utils.getScreenWidth(), Utils.getScreenHeight());
        try {
            myWallpaperManager.setBitmap(bitmap);
            // Told only once the wallpaper is set.
            Toasty.success(_context, "Wallpaper Changed Successfully", Toast.LENGTH_SHORT, true).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads system resources, so the size is of the whole display, not the app's window.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
