/*
 * Tests the detail screen's three actions against the test server: set wallpaper, save to the
 * gallery folder, and toggle favourite. setUp installs a valid token, opens SingleImage with id 3
 * and the served image's URL as both thumbnail and large image, and waits until the activity's
 * bitmap is loaded, so every action works on a downloaded image. The served file is decoded
 * straight from disk to give the size that both the set wallpaper and the saved file must have.
 * Server counters for downloads and likes are read before an action and polled after it, since the
 * server is told asynchronously.
 */
package com.playoffstudio.playwallpaper;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import com.databse.DatabaseManager;
import com.pojo.WallpaperItem;
import com.util.PrefManager;
import com.zallavel.activity.SingleImage;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * The detail screen: set as wallpaper (at the served image's size), save (asking for the storage permission first), favourite.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * Matches the 3 in the image paths; it is both the id sent to the screen and the one whose
     * server counters are read.
     */
    private static final int ID = 3;
    private Application app;
    private SingleImage detail;
    private String big;
    /** The served image of wallpaper 3. */
    private final Bitmap served = BitmapFactory.decodeFile("stubs/com/standin/server/images/3.png");

    @Before
    public void setUp() {
        String base = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        TestServer.useToken(app);
        // Kept so the favourite test can look the wallpaper up by this large URL.
        big = base + "/images/3.png";
        Intent intent = new Intent(app, SingleImage.class)
                .putExtra("id", ID).putExtra("image_thumb", base + "/images/3.png").putExtra("big_image", big);
        detail = Robolectric.buildActivity(SingleImage.class, intent).setup().get();
        // Tests start only once the activity holds the bitmap, so setting and saving never race
        // the download.
        TestServer.await(() -> detail.bitmap != null);
    }

    @Test
    public void setsWallpaper() {
        detail.findViewById(R.id.set_wallpaper).performClick();
        // Robolectric's WallpaperManager keeps the bitmap set for the system flag, which must be
        // the served image at its own size.
        assertServedSize(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals("Wallpaper Changed Successfully", ShadowToast.getTextOfLatestToast());
    }

    /** A wallpaper service that refuses, as when the app may not set wallpapers. */
    @Implements(WallpaperManager.class)
    public static class RefusingWallpaperManager extends ShadowWallpaperManager {
        /**
         * Replaces the four-argument setBitmap, the overload taking a destination flag, so any
         * wallpaper set that reaches it fails.
         */
        @Implementation
        @Override
        protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
            throw new SecurityException("Not allowed to set the wallpaper");
        }
    }

    @Test
    @Config(shadows = RefusingWallpaperManager.class)
    public void refusedWallpaperIsNotReportedAsChanged() {
        detail.findViewById(R.id.set_wallpaper).performClick();
        // No toast at all may appear, neither the success message nor another.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadAsksForPermissionThenSavesAndCounts() {
        // Saved images are expected under the public Pictures directory, in a folder named after
        // the gallery name from PrefManager.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                new PrefManager(app).getGalleryName());
        int before = TestServer.count("download", ID);
        // With the permission denied, tapping download must only ask for it, with request code
        // 200, and write nothing.
        shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.download).performClick();
        assertEquals(200, shadowOf(detail).getLastRequestedPermission().requestCode);
        assertFalse(folder.exists() && folder.list().length > 0);

        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Robolectric shows no permission dialog, so the test delivers the result itself: code 200
        // with grant result 0, which is PackageManager.PERMISSION_GRANTED.
        detail.onRequestPermissionsResult(200, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{0});
        // Exactly one file, decoded at the served size, proves the save ran once and wrote the
        // full image.
        assertEquals(1, folder.list().length);
        assertServedSize(BitmapFactory.decodeFile(folder.listFiles()[0].getPath()));
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        // The download counter is polled until it has risen by exactly one.
        TestServer.await(() -> TestServer.count("download", ID) == before + 1);
        assertEquals(before + 1, TestServer.count("download", ID));
    }

    @Test
    public void favouriteToggleStoresRemovesAndPostsLike() {
        DatabaseManager db = new DatabaseManager(app);
        int before = TestServer.count("like", ID);
        detail.findViewById(R.id.favorite).performClick();
        // The lookup uses an item built from only the large URL, so it relies on WallpaperItem
        // equality matching the stored row by that URL.
        assertTrue(db.getAllFavouriteWallpaperData().contains(new WallpaperItem(big)));
        TestServer.await(() -> TestServer.count("like", ID) == before + 1);
        assertEquals(before + 1, TestServer.count("like", ID));

        // A second tap toggles the favourite off and removes the row.
        detail.findViewById(R.id.favorite).performClick();
        assertFalse(db.getAllFavouriteWallpaperData().contains(new WallpaperItem(big)));
    }

    /**
     * Width and height are compared as one "WxH" string so a failure shows both sizes together.
     */
    private void assertServedSize(Bitmap bitmap) {
        assertNotNull(bitmap);
        assertEquals(served.getWidth() + "x" + served.getHeight(), bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
