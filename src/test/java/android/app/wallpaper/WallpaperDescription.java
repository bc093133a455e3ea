package android.app.wallpaper;

/** API 36's class, named by Robolectric 4.18.1's ShadowWallpaperManager but absent from SDK 35's android-all. */
public final class WallpaperDescription {
}
