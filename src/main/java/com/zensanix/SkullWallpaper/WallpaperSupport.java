/*
 * Checks whether external storage is mounted and whether any activity handles
 * ACTION_SET_WALLPAPER. openFallbackHandler should follow a true hasFallbackHandler, because
 * startActivity throws ActivityNotFoundException when nothing matches.
 */
package com.zensanix.SkullWallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

/**
 * How a wallpaper is set when the "set as" chooser cannot be used: the system's own wallpaper
 * setter, where one is installed.
 */
public class WallpaperSupport {
    /** The chooser takes a copy in public storage, so it is used while that storage is writable. */
    public static boolean useChooser() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasFallbackHandler() {
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(AndromoApplication.getInstance().getPackageManager()) != null;
    }

    public static void openFallbackHandler(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
