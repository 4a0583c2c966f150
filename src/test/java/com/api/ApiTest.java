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
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    private String server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @Test
    public void getsAPageOfWallpapers() throws IOException {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        JsonResponce page = api.getAllWallpaper(2, TestServer.TOKEN).execute().body();

        List<Integer> ids = new ArrayList<>();
        for (WallpaperItem item : page.getImageItemArrayList()) {
            ids.add(item.getId());
        }
        assertEquals(List.of(5, 6, 7, 8), ids);
        assertEquals(3, page.getLastPage());
        assertEquals("Purple Square", page.getImageItemArrayList().get(0).getName());
        assertEquals(server + "/images/5.png", page.getImageItemArrayList().get(0).getUrlLg());
    }

    @Test
    public void postSendCountsADownload() {
        int before = TestServer.count("download", 6);

        new PostSend().sendWallpaper_download(TestServer.TOKEN, 6);

        assertTrue(TestServer.await(() -> TestServer.count("download", 6) == before + 1));
    }
}
