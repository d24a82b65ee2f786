/*
 * STAND-IN for the ad network's loader: the ad service is not part of this build. It loads no
 * ad; the ad area is hidden so that the screen keeps its room.
 */
package com.zensanix.SkullWallpaper;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public class AdLoader {
    public static void loadAd(Activity activity, LinearLayout adLayout) {
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }
}
