package com.playoffstudio.playwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.standin.server.WallpaperServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** Starts the stand-in web API server once per JVM and points the app at it. */
public final class TestServer {
    public static final String TOKEN = "test-token";
    /** The ad in the shipped data. */
    public static final String AD_NAME = "Shape Puzzle", AD_PACKAGE = "com.example.shapepuzzle";

    private TestServer() {
    }

    /** Starts the server (first call only), sets wallpaper.server and firebase.database.file, returns the base URL. */
    public static synchronized String start() {
        // Kept in system properties: Robolectric may load this class once per sandbox.
        String url = System.getProperty("testserver.url");
        try {
            if (url == null) {
                File firebase = File.createTempFile("firebase", ".json");
                firebase.deleteOnExit();
                Files.write(firebase.toPath(), ("{\"demo\":{\"api\":\"" + TOKEN + "\"}}").getBytes(StandardCharsets.UTF_8));
                url = WallpaperServer.start(0, "stubs/com/standin/server/wallpapers.json", firebase.getPath());
                System.setProperty("testserver.firebase", firebase.getPath());
                System.setProperty("testserver.url", url);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("firebase.database.file", System.getProperty("testserver.firebase"));
        System.setProperty("wallpaper.server", url);
        return url;
    }

    /** Stores the token where the app reads it. */
    public static void useToken(Context context) {
        useToken(context, TOKEN);
    }

    /** Stores the given token, e.g. an expired one that the server answers with 401. */
    public static void useToken(Context context, String token) {
        context.getSharedPreferences("api_upcoming", Context.MODE_PRIVATE).edit().putString("api_up", token).commit();
    }

    /** The server's "hit", "download" or "like" count of a wallpaper, read from its wallpaper/all pages. */
    public static int count(String kind, int id) {
        String field = kind.equals("hit") ? "all_time_count" : kind.equals("download") ? "downloads" : "likes";
        for (int page = 1, last = 1; page <= last; page++) {
            String url = start() + "/api/v1/wallpaper/all?page=" + page + "&api_token=" + TOKEN;
            try (InputStream in = new URL(url).openStream()) {
                JsonObject reply = JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
                last = reply.get("last_page").getAsInt();
                for (JsonElement w : reply.getAsJsonArray("data")) {
                    if (w.getAsJsonObject().get("id").getAsInt() == id) {
                        return w.getAsJsonObject().get(field).getAsInt();
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        throw new IllegalArgumentException("No wallpaper " + id);
    }

    /** Runs the main looper until the condition holds or about 5 s pass; returns the condition. */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
