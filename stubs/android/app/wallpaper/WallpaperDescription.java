/*
 * STAND-IN for a class of the Android host, not of this app: Robolectric 4.18.1's
 * ShadowWallpaperManager names android.app.wallpaper.WallpaperDescription (API 36), which the SDK
 * 35 android-all jar lacks, so WallpaperManager cannot load under Robolectric without it. Nothing
 * calls it; on a device the framework's own class is used.
 */
package android.app.wallpaper;

/**
 * The body is empty, so none of the framework class's constructors or members exist here.
 */
public final class WallpaperDescription {
}
