package com.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.api.post.PostSend;
import com.playoffstudio.playwallpaper.TestServer;
import com.pojo.JsonResponce;
import com.pojo.WallpaperItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    private String server;
    private ApiInterface api;

    @Before
    public void setUp() {
        server = TestServer.start();
        api = ApiClient.getClient().create(ApiInterface.class);
    }

    @Test
    public void getsAPageOfWallpapers() throws IOException {
        JsonResponce page = api.getAllWallpaper(2, TestServer.TOKEN).execute().body();

        List<Integer> ids = new ArrayList<>();
        for (WallpaperItem item : page.getImageItemArrayList()) {
            ids.add(item.getId());
        }
        assertEquals(List.of(5, 6, 7, 8), ids);
        assertEquals(3, page.getLastPage());
        assertEquals("Purple Square", page.getImageItemArrayList().get(0).getName());
        assertEquals(server + "/images/w5.png", page.getImageItemArrayList().get(0).getUrlLg());
    }

    @Test
    public void postSendCountsADownload() {
        int before = downloads(6);

        new PostSend().sendWallpaper_download(TestServer.TOKEN, 6);

        assertTrue(TestServer.await(() -> downloads(6) == before + 1));
    }

    /** A wallpaper's downloads, read from category 3's list (wallpapers 3, 6, 9: one page). */
    private int downloads(int id) {
        try {
            for (WallpaperItem item : api.getCategoryItem(3, 1, TestServer.TOKEN).execute().body().getImageItemArrayList()) {
                if (item.getId() == id) {
                    return Integer.parseInt(item.getDownloads());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        throw new AssertionError("wallpaper " + id + " not listed");
    }
}
