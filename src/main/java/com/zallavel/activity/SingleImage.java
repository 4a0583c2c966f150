/*
 * Wallpaper detail screen. The intent extras give the id and the thumbnail and large URLs, and
 * Glide keeps the delivered bitmap for the set-as-wallpaper and save buttons. Favourite state is
 * read from DatabaseManager using the large URL, and FavouriteSetAnimation draws the heart. Saving
 * needs the storage permission; when it is missing, the permission result comes back through
 * onRequestPermissionsResult to saveImage. Favouriting and downloading are reported through
 * PostSend with the tracker's API key.
 */
package com.zallavel.activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.adapter.FavouriteSetAnimation;
import com.api.post.PostSend;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.databse.DatabaseManager;
import com.playoffstudio.playwallpaper.R;
import com.pojo.Constant;
import com.pojo.WallpaperItem;
import com.util.AppTracker;
import com.util.CheckPermission;
import com.util.Utils;

/**
 * Wallpaper detail: shows the thumbnail, then the large image, and sets it as the wallpaper,
 * saves it to the gallery or toggles it as a favourite.
 */
public class SingleImage extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled from the launching intent; bigImage is also the key the favourites table is searched
     * by.
     */
    public int id;
    public String imageThumb, bigImage;
    /**
     * Null until Glide delivers a bitmap; the buttons that need it do nothing while it is null.
     */
    public Bitmap bitmap;
    public ImageView favourite;
    public DatabaseManager databaseManager;
    public FavouriteSetAnimation favouriteSetAnimation;
    public AppTracker appTracker;
    public PostSend postSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_image);
        // The intent must carry extras; otherwise getExtras returns null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getInt(Constant.imageId);
        imageThumb = bundle.getString(Constant.IMAGE_THUMBILIL);
        bigImage = bundle.getString(Constant.BIG_IMAGE);
        appTracker = new AppTracker(this);
        appTracker.setTrackScreen("Single Image");
        postSend = new PostSend();
        databaseManager = new DatabaseManager(this);
        favouriteSetAnimation = new FavouriteSetAnimation(this);
        favourite = findViewById(R.id.favorite);
        // The first icon is set without animation, from the database state at start.
        favouriteSetAnimation.setFavorite(favourite, Color.RED, false, isFavourite());
        favourite.setOnClickListener(this);
        findViewById(R.id.set_wallpaper).setOnClickListener(this);
        findViewById(R.id.download).setOnClickListener(this);
        // Decoded at the served size, so the wallpaper set and saved is not the view-sized copy.
        Glide.with(this).asBitmap().load(bigImage).override(Target.SIZE_ORIGINAL)
                .thumbnail(Glide.with(this).asBitmap().load(imageThumb))
                .into(new BitmapImageViewTarget(findViewById(R.id.single_image)) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        super.onResourceReady(resource, transition);
                        // Stored after super shows it, so the buttons act on the image most
                        // recently shown.
                        bitmap = resource;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_wallpaper:
                // Ignored until a bitmap has arrived.
                if (bitmap != null) new Utils(this).setAsWallpaper(bitmap);
                break;
            case R.id.download:
                // With the permission already granted, the image is saved at once; otherwise
                // saving waits for the permission result.
                if (new CheckPermission(this).isPermissionGranted()) {
                    saveImage();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, CheckPermission.PERMISSION_REQUEST_CODE);
                }
                break;
            case R.id.favorite:
                // Reads the whole favourites table on each tap to decide which way to toggle.
                if (isFavourite()) {
                    // Rows are deleted by large URL, so an item holding only that URL is enough.
                    databaseManager.deleteWallpaper(new WallpaperItem(bigImage));
                    favouriteSetAnimation.setFavorite(favourite, Color.RED, true, false);
                } else {
                    // Only adding is reported to the server; removing stays local.
                    databaseManager.addIntoDatabase(bigImage, imageThumb, id);
                    favouriteSetAnimation.setFavorite(favourite, Color.RED, true, true);
                    postSend.sendWallpaperFavourite(appTracker.getApiKey(), id);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are ignored, and so is a cancelled request, which arrives with an
        // empty grantResults.
        if (requestCode == CheckPermission.PERMISSION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveImage();
        }
    }

    private void saveImage() {
        // A save before any bitmap has arrived does nothing and reports nothing.
        if (bitmap == null) return;
        new Utils(this).saveImageToSDCard(bitmap);
        // The download is reported only after saveImageToSDCard returns.
        postSend.sendWallpaper_download(appTracker.getApiKey(), id);
    }

    private boolean isFavourite() {
        // contains compares with WallpaperItem.equals against an item built from bigImage alone;
        // the whole table is read again on every check.
        return databaseManager.getAllFavouriteWallpaperData().contains(new WallpaperItem(bigImage));
    }
}
