/*
 * Reports whether the app holds the external-storage write permission, checked against the
 * application context of the context passed in. Only the storage check decides the return value.
 */
package com.util;

import static android.Manifest.permission.SET_WALLPAPER;
import static android.Manifest.permission.SET_WALLPAPER_HINTS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class CheckPermission extends AppCompatActivity {

    public Context context;
    public static final int PERMISSION_REQUEST_CODE = 200;

    public CheckPermission(Context context) {
        this.context = context;
    }


    public boolean isPermissionGranted() {
        int result = ContextCompat.checkSelfPermission(context.getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        ContextCompat.checkSelfPermission(context.getApplicationContext(), SET_WALLPAPER);
        ContextCompat.checkSelfPermission(context.getApplicationContext(), SET_WALLPAPER_HINTS);
        // True only for PERMISSION_GRANTED; a denial gives false.
        return (result == PackageManager.PERMISSION_GRANTED);
    }
}
