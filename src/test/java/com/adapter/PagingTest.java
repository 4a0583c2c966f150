/*
 * Robolectric tests for the paged adapters and the grid scroll listener. setUp sets a
 * wallpaper.server property, builds a bare activity and a two-column grid. page makes items with
 * predictable ids and counts, and layout measures the list at 480 by 300 so that view holders
 * exist. The tests cover footer and retry rows, counts after the footer is removed, binding
 * without a list, the weekly adapter's choice of count, and when the listener asks for the next
 * page.
 */
package com.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pagination.PaginationAdapterCallback;
import com.pagination.PaginationGridScrollLisener;
import com.playoffstudio.playwallpaper.R;
import com.pojo.FlickerWallpaperItem;
import com.pojo.WallpaperItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagingTest {

    private Activity activity;
    private RecyclerView rv;
    private int retries;
    /**
     * Each retryPageLoad adds one, so tests read retries to see whether a footer click reached the
     * callback.
     */
    private final PaginationAdapterCallback callback = () -> retries++;

    @Before
    public void setUp() {
        // Set first, before the activity and any adapter are created.
        System.setProperty("wallpaper.server", "http://127.0.0.1:9");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        rv = new RecyclerView(activity);
        // Two columns, so the 480 px width used by layout gives each cell 240 px.
        rv.setLayoutManager(new GridLayoutManager(activity, 2));
    }

    /**
     * Item i gets id i, weekly count "w"+i and all-time count "a"+i. So page(1, 2) gives items 1
     * and 2, and a later page(0, 3) rebuilds the same values for comparison.
     */
    static ArrayList<WallpaperItem> page(int from, int n) {
        ArrayList<WallpaperItem> list = new ArrayList<>();
        for (int i = from; i < from + n; i++) {
            WallpaperItem item = new WallpaperItem("http://127.0.0.1:9/lg" + i);
            item.setId(i);
            item.setWeeklyCount("w" + i);
            item.setAllTimeCount("a" + i);
            list.add(item);
        }
        return list;
    }

    public static void layout(RecyclerView rv) {
        // RecyclerView creates no holders without a measure and layout pass, so the holder lookups
        // would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 300);
    }

    @Test
    public void footerShowsRetriesAndGoesAfterOneItemPage() {
        PaginationAdapter adapter = new PaginationAdapter(activity, callback, null, rv);
        rv.setAdapter(adapter);
        assertEquals(0, adapter.getItemCount());
        adapter.addAll(page(0, 1));
        adapter.addLoadingFooter();
        // One item plus the footer gives two rows, and the footer at position 1 has view type 1.
        assertEquals(2, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(1));

        // After layout, the footer must show its error layout with exactly this message.
        adapter.showRetry(true, "offline");
        layout(rv);
        View footer = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, footer.findViewById(R.id.loadmore_errorlayout).getVisibility());
        assertEquals("offline", ((TextView) footer.findViewById(R.id.loadmore_errortxt)).getText().toString());
        // One click on retry must reach the callback exactly once.
        footer.findViewById(R.id.loadmore_retry).performClick();
        assertEquals(1, retries);

        // After the footer is removed and two more items are added, the three items must be in
        // order, and position 2 must be a content row of type 0.
        adapter.removeLoadingFooter();
        adapter.addAll(page(1, 2));
        assertEquals(3, adapter.getItemCount());
        assertEquals(page(0, 3), adapter.getAllWallpaper());
        layout(rv);
        assertEquals(0, adapter.getItemViewType(2));
        assertTrue(rv.findViewHolderForAdapterPosition(2) instanceof NewAdapterPagination.MovieVH);
    }

    @Test
    public void otherAdaptersCountEveryRowAndDropFooterAfterOneItemPage() {
        MostFavouriteAdapter liked = new MostFavouriteAdapter(activity, callback, null, rv);
        WeeklyPopularAdapter weekly = new WeeklyPopularAdapter(activity, callback, null, rv, "1");
        liked.addAll(page(0, 1));
        weekly.addAll(page(0, 1));
        FlickerPagination flicker = new FlickerPagination(activity, callback, null, rv);
        // A Flickr item with no fields set is enough, since only counts are checked.
        flicker.add(new FlickerWallpaperItem());
        liked.addLoadingFooter();
        weekly.addLoadingFooter();
        flicker.addLoadingFooter();
        assertEquals(2, liked.getItemCount());
        assertEquals(2, weekly.getItemCount());
        assertEquals(2, flicker.getItemCount());
        liked.removeLoadingFooter();
        weekly.removeLoadingFooter();
        flicker.removeLoadingFooter();
        assertEquals(1, flicker.getMovies().size());
        // MostFavouriteAdapter also returns its items through getWeeklyWallpaper.
        assertEquals(page(0, 1), liked.getWeeklyWallpaper());
        assertEquals(page(0, 1), weekly.getWeeklyWallpaper());
    }

    @Test
    public void adaptersBuiltWithoutTheListStillShowRows() {
        FlickerPagination flicker = new FlickerPagination(activity, callback, null);
        flicker.add(new FlickerWallpaperItem());
        NewAdapterPagination grid = new NewAdapterPagination(activity, callback, null);
        grid.addAll(page(0, 1));
        MostDownloadAdapter downloads = new MostDownloadAdapter(activity, callback, null);
        downloads.addAll(page(0, 1));
        for (RecyclerView.Adapter<?> adapter : Arrays.asList(flicker, grid, downloads)) {
            rv.setAdapter(adapter);
            layout(rv);
            assertNotNull(rv.findViewHolderForAdapterPosition(0));
        }
    }

    @Test
    public void weeklyAdapterShowsCountOfItsType() {
        // Type "3" must show the all-time count "a0"; any other type, here "1", shows the weekly
        // "w0".
        for (String type : new String[]{"3", "1"}) {
            WeeklyPopularAdapter adapter = new WeeklyPopularAdapter(activity, callback, null, rv, type);
            rv.setAdapter(adapter);
            adapter.addAll(page(0, 1));
            layout(rv);
            TextView count = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_hit_count);
            assertEquals(type.equals("3") ? "a0" : "w0", count.getText().toString());
        }
    }

    @Test
    public void nextPageAskedOnlyAtEndWhenAllowed() {
        final boolean[] flags = new boolean[2]; // loading, last page
        final int[] asked = new int[1];
        GridLayoutManager manager = (GridLayoutManager) rv.getLayoutManager();
        PaginationGridScrollLisener listener = new PaginationGridScrollLisener(manager) {
            public void loadMoreItem() { asked[0]++; }
            // The scroll check never reads the total page count, so any value works here.
            public int getTotalPageCount() { return 5; }
            public boolean isLastPage() { return flags[1]; }
            public boolean isLoading() { return flags[0]; }
        };
        PaginationAdapter adapter = new PaginationAdapter(activity, callback, null, rv);
        rv.setAdapter(adapter);
        // 40 items in two columns make 20 rows, far more than fit in 300 px, so the first check
        // sees the top of the list, not its end.
        adapter.addAll(page(0, 40));
        layout(rv);
        listener.onScrolled(rv, 0, 10);
        // At the top, visible plus first position is well below 40, so no page is asked for.
        assertEquals(0, asked[0]);

        // Another layout is needed before the manager reports positions near the last item.
        rv.scrollToPosition(39);
        layout(rv);
        // At the end but still loading, no page is asked for.
        flags[0] = true;
        listener.onScrolled(rv, 0, 10);
        flags[0] = false;
        // At the end on the last page, no page is asked for either.
        flags[1] = true;
        listener.onScrolled(rv, 0, 10);
        assertEquals(0, asked[0]);
        flags[1] = false;
        // With both flags clear at the end, exactly one request is made.
        listener.onScrolled(rv, 0, 10);
        assertEquals(1, asked[0]);
    }
}
