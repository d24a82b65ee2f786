/*
 * Reads configuration and package facts from a Context. It gives screen size and width, and the
 * theme the manifest declares for an activity, either built into a fresh Theme or read for a
 * single attribute.
 */
package com.zensanix.SkullWallpaper;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.TypedValue;

/** Facts about the device and the themes in the manifest. */
public class DeviceUtils {
    /** A screen whose shorter side is at least 600dp. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The screen's width in pixels. */
    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The theme of the activity of that class, as the manifest gives it, else the app's. */
    public static Resources.Theme resolveTheme(Context context, String className) {
        // newTheme starts empty, so the applied style is the theme's only source; force true lets
        // it override anything already there.
        Resources.Theme theme = context.getResources().newTheme();
        theme.applyStyle(themeResource(context, className), true);
        return theme;
    }

    /** The resource id that the attribute names in the theme, or 0 where it names none. */
    public static int readAppBarStyle(Resources.Theme theme, int attr) {
        TypedValue value = new TypedValue();
        // resolveRefs is false, so a reference attribute leaves its resource id in data instead of
        // being followed to its value.
        return theme.resolveAttribute(attr, value, false) ? value.data : 0;
    }

    /**
     * getThemeResource gives the activity's own theme, or the application's when the activity sets
     * none.
     */
    static int themeResource(Context context, String className) {
        try {
            return context.getPackageManager()
                    .getActivityInfo(new ComponentName(context, className), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            // A class that is not declared as an activity in the manifest also falls back to the
            // application theme.
            return context.getApplicationInfo().theme;
        }
    }
}
