/*
 * Lets the adapter get its item binder from the screen that hosts it.
 */
package com.zensanix.SkullWallpaper;

import android.content.Context;

/** What a dashboard screen offers its adapter. */
public interface DashboardCallbacks {
    ItemBindingUtils getItemBindingUtils();

    String[] getClassNamesArray(Context context);
}
