/*
 * Reads the process-wide WallpaperManager through AndromoApplication, so it must only be called
 * after the Application's onCreate.
 */
package com.zensanix.SkullWallpaper;

import android.app.WallpaperManager;
import android.os.Build;

/** Whether the wallpaper action is left out on this device. */
public class FeatureGate {
    /** True where the device has no wallpaper or forbids this user to set it (API 24 and up). */
    public static boolean isDisabled() {
        WallpaperManager manager = WallpaperManager.getInstance(AndromoApplication.getInstance());
        // Before API 24 these checks do not exist, so the action is never disabled there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && (!manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed());
    }
}
