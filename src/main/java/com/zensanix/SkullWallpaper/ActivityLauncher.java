/*
 * Turns a class name into an explicit Intent and starts it from the given activity. A failed class
 * lookup is swallowed, so the caller gets no signal that nothing opened.
 */
package com.zensanix.SkullWallpaper;

import android.app.Activity;
import android.content.Intent;

/** Starts the screens that the dashboard and the gallery open. */
public class ActivityLauncher {
    /** Starts the activity of that class; a class name that does not exist opens nothing. */
    public static void launch(Activity activity, String className) {
        try {
            start(activity, new Intent(activity, Class.forName(className)));
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Both entry points end here, so startActivity is called from one place.
     */
    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
