package android.app.wallpaper;

/**
 * Host gap: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class, which the
 * SDK 35 framework jar lacks; without it WallpaperManager cannot load under the tests.
 */
public final class WallpaperDescription {
}
