package com.playoffstudio.playwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.NewAdapterPagination;
import com.app.intro.AppIntro;
import com.pojo.WallpaperItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: starts the stand-in server, launches the launcher activity, prints
 * what each screen shows and saves it as target/screen-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void run() throws IOException {
        System.out.println("Stand-in web API server: " + TestServer.start());
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AppIntro intro = Robolectric.buildActivity(AppIntro.class, launcher).setup().get();
        TestServer.await(() -> !"0".equals(app.getSharedPreferences("api_upcoming", 0).getString("api_up", "0")));

        View finish;
        for (int card = 1; ; card++) {
            show("Intro card " + card, intro, texts(intro.getWindow().getDecorView(), new ArrayList<>()));
            if ((finish = AppStartTest.find(intro.getWindow().getDecorView(), "Finish")).isShown()) {
                break;
            }
            AppStartTest.find(intro.getWindow().getDecorView(), "Next").performClick();
        }
        finish.performClick();

        Intent next = shadowOf(intro).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.main_recycler);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return loaded(list);
        });
        List<String> wallpapers = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            WallpaperItem item = ((NewAdapterPagination) list.getAdapter()).getItem(list.getChildAdapterPosition(list.getChildAt(i)));
            wallpapers.add("#" + item.getId() + " " + item.getName());
        }
        show("Main screen, All tab", main, wallpapers);
    }

    private static void show(String screen, Activity activity, List<String> lines) throws IOException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", "screen-" + screen.toLowerCase().replaceAll("[^a-z0-9]+", "-") + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(screen + " (" + png + "):");
        for (String line : lines) {
            System.out.println("  " + line);
        }
    }

    /** Texts of the shown TextViews that are not buttons. */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && !(view instanceof Button) && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** True when every shown row's image has arrived (frames must run for Glide to size its targets). */
    private static boolean loaded(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView image = list.getChildAt(i).findViewById(R.id.image);
            if (image != null && image.getDrawable() == null) {
                return false;
            }
        }
        return list.getChildCount() > 0;
    }
}
