/*
 * Exercises the favourites database and the two list adapters that draw a heart on each wallpaper
 * row. Each test gets a fresh activity, a two-column grid RecyclerView and a DatabaseManager bound
 * to that activity, so adapters and tests read and write the same store. After an adapter is
 * attached, heartOfFirstRow lays the list out and drains the main looper before reading the first
 * row's heart. The tests check that favourites come back with all three fields, that deletion
 * works from the large URL alone, and that both adapters act on the stored rows.
 */
package com.databse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.FavouriteAdapter;
import com.adapter.MostFavouriteAdapter;
import com.adapter.PagingTest;
import com.playoffstudio.playwallpaper.R;
import com.pojo.WallpaperItem;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    private Activity activity;
    private RecyclerView rv;
    private DatabaseManager db;

    @Before
    public void setUp() {
        // Set before anything that reads the server address is built; the address is local, so
        // these tests depend on the database and not on any reply.
        System.setProperty("wallpaper.server", "http://127.0.0.1:9");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        rv = new RecyclerView(activity);
        // RecyclerView creates no rows without a layout manager, so heartOfFirstRow would find no
        // view holder at position 0.
        rv.setLayoutManager(new GridLayoutManager(activity, 2));
        db = new DatabaseManager(activity);
    }

    /**
     * Lays the list out, runs queued main-thread work so bound rows settle, then returns position
     * 0's favourite icon; with no row at position 0 the holder lookup returns null and this
     * throws, so an adapter with at least one item must be attached first.
     */
    private ImageView heartOfFirstRow() {
        PagingTest.layout(rv);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.favorite);
    }

    /**
     * Sets only the fields the adapters read here: the large URL through the constructor, then
     * thumbnail and id.
     */
    private WallpaperItem item(String urlLg, String urlTm, int id) {
        WallpaperItem item = new WallpaperItem(urlLg);
        item.setUrlTm(urlTm);
        item.setId(id);
        return item;
    }

    @Test
    public void favouritesAreAddedListedAndRemovedByLargeUrl() {
        // The single quote in this URL checks that such text is stored and read back unchanged.
        db.addIntoDatabase("http://127.0.0.1:9/it's.jpg", "http://127.0.0.1:9/t1.jpg", 7);
        db.addIntoDatabase("http://127.0.0.1:9/b.jpg", "http://127.0.0.1:9/t2.jpg", 8);
        // Both rows come back, the first added at index 0, with large URL, thumbnail and id all
        // kept.
        ArrayList<WallpaperItem> all = db.getAllFavouriteWallpaperData();
        assertEquals(2, all.size());
        assertEquals("http://127.0.0.1:9/it's.jpg", all.get(0).getUrlLg());
        assertEquals("http://127.0.0.1:9/t1.jpg", all.get(0).getUrlTm());
        assertEquals(7, all.get(0).getId());

        // The item passed in carries only the large URL, no thumbnail or id, so removal must match
        // on that URL; the row left is then told apart by its id 8.
        db.deleteWallpaper(new WallpaperItem("http://127.0.0.1:9/it's.jpg"));
        all = db.getAllFavouriteWallpaperData();
        assertEquals(1, all.size());
        assertEquals(8, all.get(0).getId());
    }

    @Test
    public void favouriteAdapterHeartRemovesAndAsksForReload() {
        db.addIntoDatabase("http://127.0.0.1:9/a.jpg", "http://127.0.0.1:9/t.jpg", 1);
        // A one-element array lets the anonymous listener change a count the test reads, since it
        // may capture only effectively final locals.
        final int[] reloads = new int[1];
        ArrayList<WallpaperItem> list = db.getAllFavouriteWallpaperData();
        rv.setAdapter(new FavouriteAdapter(activity, list, new FavouriteAdapter.WallpaperClickListener() {
            public void onWallpaperClick(int position, WallpaperItem wallpaperItem) { }
            public void reLoadData() { reloads[0]++; }
        }, rv));
        // One tap on a stored favourite's heart must both delete it and call reLoadData exactly
        // once.
        heartOfFirstRow().performClick();
        assertEquals(1, reloads[0]);
        assertTrue(db.getAllFavouriteWallpaperData().isEmpty());
    }

    @Test
    public void mostLikedListShowsFilledHeartForStoredFavourite() {
        db.addIntoDatabase("http://127.0.0.1:9/lg.jpg", "http://127.0.0.1:9/tm.jpg", 3);
        MostFavouriteAdapter adapter = new MostFavouriteAdapter(activity, null, null, rv);
        rv.setAdapter(adapter);
        ArrayList<WallpaperItem> page = new ArrayList<>();
        page.add(item("http://127.0.0.1:9/lg.jpg", "http://127.0.0.1:9/tm.jpg", 3));
        // The page holds a wallpaper whose large URL is already stored, so binding its row must
        // find it in the database.
        adapter.addAll(page);
        ImageView heart = heartOfFirstRow();
        // The heart must be drawn from the filled love resource, the state for a stored favourite.
        assertEquals(R.drawable.ic_toolbar_love, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }
}
