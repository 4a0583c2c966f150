/*
 * Drives MainActivity's tabs and the category screen as a user reaches them, against the test
 * server with a valid token and the ad click counter reset before each test. The static helpers
 * row, list and layout are shared: row drains the main looper, polls until the list's adapter has
 * more than the wanted position, lays the whole window out at 480 by 2400, and returns that row's
 * view. Paging is driven by scrolling far down and laying out again inside await, since rows bind
 * and scroll listeners react only after layout. Failures are produced three ways: an unused port,
 * an expired token, and a socket that accepts but never answers; nextPageRetriedFromTheFooter and
 * footerError follow the footer retry on each paged list.
 */
package com.playoffstudio.playwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.ad.count.CountManager;
import com.adapter.PaginationAdapter;
import com.databse.DatabaseManager;
import com.pojo.WallpaperItem;
import com.quarevex.item.Item_Fragment_All;
import com.quarevex.item.Item_Fragment_AllTimePopular;
import com.standin.server.WallpaperServer;
import com.zallavel.activity.CategorySingleActivity;
import com.zallavel.activity.SingleImage;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's tabs as a user reaches them: All, Category (and one category), All-time popular.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        TestServer.useToken(app);
        // A static counter shared by every test and activity; setting it here makes the ad test's
        // first click load no ad and its second load one, whatever earlier tests clicked.
        CountManager.wallpaperClick = 1;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /** Waits for the list's first rows, lays the screen out and returns the row at position. */
    static View row(android.app.Activity activity, int listId, int position) {
        // Runs posted main-thread work, such as a pending tab switch, before the list is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        // The adapter may be attached late and filled asynchronously, so both null and too few
        // items keep polling.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // The window is measured and laid out by hand so findViewByPosition has bound children to
        // return; without it the result can be null.
        layout(activity);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static RecyclerView list(android.app.Activity activity) {
        return activity.findViewById(R.id.main_recycler);
    }

    static void layout(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact specs give a fixed 480 by 2400 pixel window on every run.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2400);
    }

    @Test
    public void allTabStartsAtPageOneAndScrollingLoadsTheRest() {
        row(main, R.id.main_recycler, 0);
        RecyclerView list = list(main);
        PaginationAdapter adapter = (PaginationAdapter) list.getAdapter();
        // The first page starts at id 1 and holds five rows.
        assertEquals(1, adapter.getItem(0).getId());
        assertEquals(5, adapter.getItemCount());
        // Scrolling 5000 pixels, more than twice the window's height, reaches the end and makes
        // the list ask for the next page; each poll lays out again so new rows bind.
        list.scrollBy(0, 5000);
        TestServer.await(() -> {
            layout(main);
            return adapter.getItemCount() == 10;
        });
        // Ids run 1 to 10 with position 4 holding id 5 and position 9 id 10, so pages are appended
        // in order with no gaps or repeats.
        assertEquals(5, adapter.getItem(4).getId());
        assertEquals(10, adapter.getItem(9).getId());
        assertEquals(10, adapter.getItemCount());
    }

    @Test
    public void allTabRestoresItsSavedListWithoutAsking() {
        row(main, R.id.main_recycler, 0);
        int shown = list(main).getAdapter().getItemCount();
        // recreate destroys the activity and rebuilds it from saved state; the count is compared
        // at once with no polling, so the rows must come from that state and not from a new
        // request.
        controller.recreate();
        assertEquals(shown, list(controller.get()).getAdapter().getItemCount());
    }

    @Test
    public void tabsShowTheirErrorAndRetryLoads() throws IOException {
        int port;
        // Binding port 0 takes a free port; closing the socket right away leaves it unused, so
        // connections to it are refused.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Must be set before the activity is built for the activity's requests to use this
        // address.
        System.setProperty("wallpaper.server", "http://127.0.0.1:" + port);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        View error = offline.findViewById(R.id.error_layout);
        TestServer.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("An unexpected error occurred", ((TextView) offline.findViewById(R.id.error_txt_cause)).getText().toString());

        // The server now starts on that same port, so the activity built earlier reaches it when
        // retry is tapped.
        WallpaperServer.start(port, "stubs/com/standin/server/wallpapers.json", System.getProperty("firebase.database.file"));
        offline.findViewById(R.id.error_btn_retry).performClick();
        row(offline, R.id.main_recycler, 0);
        assertEquals(View.GONE, error.getVisibility());

        // An expired token: the server answers 401, each tab shows its error view, and a
        // category stops loading and says so.
        TestServer.useToken(app, "expired");
        // Each tab reloads on its click, now with the expired token.
        for (int tab : new int[]{R.id.tab_all, R.id.tab_popular}) {
            offline.findViewById(tab).performClick();
            TestServer.await(() -> offline.findViewById(R.id.error_layout).isShown());
            assertTrue(offline.findViewById(R.id.error_layout).isShown());
        }
        Intent open = new Intent(app, CategorySingleActivity.class).putExtra("name", "Circles").putExtra("id", 1);
        CategorySingleActivity single = Robolectric.buildActivity(CategorySingleActivity.class, open).setup().get();
        // The category screen's progress indicator must hide and the unknown-error message be
        // toasted, instead of loading forever.
        TestServer.await(() -> !single.findViewById(R.id.avi).isShown());
        assertFalse(single.findViewById(R.id.avi).isShown());
        assertEquals(app.getString(R.string.error_msg_unknown), ShadowToast.getTextOfLatestToast());
        // With the valid token restored, a retry must load rows and hide the error view.
        TestServer.useToken(app);
        offline.findViewById(R.id.error_btn_retry).performClick();
        row(offline, R.id.main_recycler, 0);
        assertFalse(offline.findViewById(R.id.error_layout).isShown());
    }

    @Test
    public void nextPageErrorOffersARetryInTheFooterThatLoadsThatPage() throws IOException {
        // The footer retry is run on the All tab, then on the popular tab, which uses the same
        // list view.
        nextPageRetriedFromTheFooter(main, R.id.main_recycler, 9);
        main.findViewById(R.id.tab_popular).performClick();
        nextPageRetriedFromTheFooter(main, R.id.main_recycler, 9);

        // A category of five wallpapers, so two pages.
        File data = File.createTempFile("category", ".json");
        data.deleteOnExit();
        StringBuilder wallpapers = new StringBuilder();
        // Builds five wallpapers, ids 1 to 5, each with category_id "7" as a string, all under a
        // "wallpapers" array.
        for (int id = 1; id <= 5; id++) {
            wallpapers.append(id > 1 ? "," : "").append("{\"id\":").append(id).append(",\"category_id\":\"7\"}");
        }
        Files.write(data.toPath(), ("{\"wallpapers\":[" + wallpapers + "]}").getBytes(StandardCharsets.UTF_8));
        // A second server on a free port serves only this file, with null for the other data file;
        // the address it returns becomes the server property.
        System.setProperty("wallpaper.server", WallpaperServer.start(0, data.getPath(), null));
        Intent open = new Intent(app, CategorySingleActivity.class).putExtra("name", "Seven").putExtra("id", 7);
        nextPageRetriedFromTheFooter(Robolectric.buildActivity(CategorySingleActivity.class, open).setup().get(), R.id.recycler_view, 5);
    }

    /**
     * With page 1 in, the next page is asked with an expired token: the footer offers a retry,
     * which with the token back puts that page where the footer was; the list then has at least
     * expected rows (later pages may follow on their own).
     */
    private void nextPageRetriedFromTheFooter(android.app.Activity activity, int listId, int expected) {
        // Drains the main looper so the list and its adapter exist before waiting on page 1.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The last position before the next page holds the footer; the retried page's first row
        // must take that index, which is checked after the retry.
        int footer = list.getAdapter().getItemCount() - 1;
        // The expired token is installed only after page 1 is in, so only the next-page request
        // fails.
        TestServer.useToken(app, "expired");
        list.scrollBy(0, 5000);
        TestServer.await(() -> {
            layout(activity);
            return footerError(list) != null;
        });
        TestServer.useToken(app);
        footerError(list).findViewById(R.id.loadmore_retry).performClick();
        // View type 0 at the old footer index is what the test takes as a wallpaper row, so the
        // footer has been replaced by the loaded page.
        TestServer.await(() -> list.getAdapter().getItemViewType(footer) == 0 && list.getAdapter().getItemCount() >= expected);
        assertEquals(0, list.getAdapter().getItemViewType(footer));
        assertTrue(list.getAdapter().getItemCount() >= expected);
    }

    /** The list footer's error layout when it is shown, else null. */
    private static View footerError(RecyclerView list) {
        // The holder is null when the last position is not laid out, giving null here too.
        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        View error = last == null ? null : last.itemView.findViewById(R.id.loadmore_errorlayout);
        // isShown also needs every ancestor visible, so a footer in its loading state returns
        // null.
        return error != null && error.isShown() ? error : null;
    }

    @Test
    public void rotatedTabsKeepTheirPagingState() {
        for (int tab : new int[]{R.id.tab_all, R.id.tab_popular}) {
            main.findViewById(tab).performClick();
            row(main, R.id.main_recycler, 0);
            // Scrolls and lays out on each poll until all 10 rows are in, before rotating.
            TestServer.await(() -> {
                layout(main);
                list(main).scrollBy(0, 5000);
                return list(main).getAdapter().getItemCount() == 10; // all three pages
            });
            controller.recreate();
            main = controller.get();
            layout(main);
            // After recreating, scrolling to the end again must not start a request, since the
            // restored state already says the last page is in.
            list(main).scrollBy(0, 5000);
            shadowOf(Looper.getMainLooper()).idle();
            // The last page is in, so no page is asked again.
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
            // The loading flag is read from whichever fragment type the current tab shows.
            assertFalse(shown instanceof Item_Fragment_All ? ((Item_Fragment_All) shown).isLoading : ((Item_Fragment_AllTimePopular) shown).isLoading);
            assertEquals(10, list(main).getAdapter().getItemCount());
        }
    }

    @Test
    public void tabsLeftWhileOfflineFailQuietlyAndCategoryStopsLoading() throws IOException {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        // A ServerSocket that is never accepted from still queues connections, so requests to it
        // hang without a reply.
        ServerSocket silent = new ServerSocket(0); // takes connections and answers none
        System.setProperty("wallpaper.server", "http://127.0.0.1:" + silent.getLocalPort());
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        // executePendingTransactions commits each tab switch at once, so each fragment is created
        // and starts its request before the next click.
        for (int tab : new int[]{R.id.tab_popular, R.id.tab_category}) {
            offline.findViewById(tab).performClick();
            offline.getSupportFragmentManager().executePendingTransactions();
        }
        // Closing the socket drops the queued connections, so the hanging requests end in failure.
        silent.close();
        TestServer.await(() -> !offline.findViewById(R.id.avi).isShown());
        assertFalse(offline.findViewById(R.id.avi).isShown());
        // The last toast must be the unknown-error message, once the progress indicator has gone.
        assertEquals(app.getString(R.string.error_msg_unknown), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allTabClickPostsHitOpensDetailAndEverySecondClickLoadsAnAd() {
        View first = row(main, R.id.main_recycler, 0);
        WallpaperItem item = ((PaginationAdapter) list(main).getAdapter()).getItem(0);
        // The hit counter is read before the click, so the check holds whatever earlier tests
        // posted.
        int hits = TestServer.count("hit", item.getId());
        first.performClick();
        // The detail intent must carry the row item's id, thumbnail URL and large URL under the
        // keys SingleImage reads.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SingleImage.class.getName(), detail.getComponent().getClassName());
        assertEquals(item.getId(), detail.getIntExtra("id", 0));
        assertEquals(item.getUrlTm(), detail.getStringExtra("image_thumb"));
        assertEquals(item.getUrlLg(), detail.getStringExtra("big_image"));
        TestServer.await(() -> TestServer.count("hit", item.getId()) == hits + 1);
        assertEquals(hits + 1, TestServer.count("hit", item.getId()));
        // With the counter reset to 1, the first click loads no ad; the second click of the same
        // row starts one.
        assertFalse(main.interstitialAd.isLoading());

        first.performClick();
        assertTrue(main.interstitialAd.isLoading());
    }

    @Test
    public void allTabHeartStoresTheFavouriteAndPostsALike() {
        View first = row(main, R.id.main_recycler, 0);
        WallpaperItem item = ((PaginationAdapter) list(main).getAdapter()).getItem(0);
        int likes = TestServer.count("like", item.getId());
        first.findViewById(R.id.favorite).performClick();
        // The stored favourite must compare equal to the adapter's item.
        assertTrue(new DatabaseManager(app).getAllFavouriteWallpaperData().contains(item));
        TestServer.await(() -> TestServer.count("like", item.getId()) == likes + 1);
        assertEquals(likes + 1, TestServer.count("like", item.getId()));
    }

    @Test
    public void categoryTabOpensOneCategoryWithItsTitleAndWallpapers() {
        main.findViewById(R.id.tab_category).performClick();
        // The category list uses its own view id, recyclerView, not main_recycler.
        View category = row(main, R.id.recyclerView, 0);
        String name = ((TextView) category.findViewById(R.id.label)).getText().toString();
        category.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CategorySingleActivity.class.getName(), open.getComponent().getClassName());

        CategorySingleActivity single = Robolectric.buildActivity(CategorySingleActivity.class, open).setup().get();
        // The opened category's toolbar title must equal the label on the row that was tapped.
        assertEquals(name, single.getSupportActionBar().getTitle());
        View first = row(single, R.id.recycler_view, 0);
        // Its four wallpapers are one page: no footer, nothing more to ask.
        assertEquals(4, single.adapter.getItemCount());
        // isLastPage is already set after the single page, so scrolling would ask for nothing
        // more.
        assertTrue(single.isLastPage);
        WallpaperItem item = single.adapter.getItem(0);
        first.performClick();
        // Tapping a wallpaper in the category opens its detail with that item's large URL.
        assertEquals(item.getUrlLg(), shadowOf(single).getNextStartedActivity().getStringExtra("big_image"));
    }

    @Test
    public void popularTabShowsAllTimeCounts() {
        main.findViewById(R.id.tab_popular).performClick();
        View first = row(main, R.id.main_recycler, 0);
        WallpaperItem item = ((com.adapter.WeeklyPopularAdapter) list(main).getAdapter()).getItem(0);
        // The row must show the item's all-time count, exactly as its string form.
        assertEquals(item.getAllTimeCount(), ((TextView) first.findViewById(R.id.text_hit_count)).getText().toString());
    }
}
