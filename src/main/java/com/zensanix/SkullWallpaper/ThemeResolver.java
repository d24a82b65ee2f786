/*
 * Looks up the calling activity's manifest theme by its runtime class name, falling back to the
 * app's theme.
 */
package com.zensanix.SkullWallpaper;

import android.app.Activity;

/** The theme that the manifest gives an activity. */
public class ThemeResolver {
    public static int resolveTheme(Activity activity) {
        return DeviceUtils.themeResource(activity, activity.getClass().getName());
    }
}
