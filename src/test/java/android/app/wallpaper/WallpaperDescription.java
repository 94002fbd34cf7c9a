package android.app.wallpaper;

/**
 * Empty stand-in for an API 36 class that is missing from the SDK 35 android-all jar, but which
 * Robolectric's ShadowWallpaperManager names in its method signatures. Without it the device's
 * WallpaperManager cannot even load under Robolectric. Nothing uses it.
 */
public final class WallpaperDescription {
}
