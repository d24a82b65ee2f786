/*
 * Finds the launcher activity as the system would, from a MAIN/LAUNCHER intent limited to this
 * package, and builds it through its full setup. It then writes the screen's class name, the
 * toolbar title and each laid-out card's title to standard output. Nothing is asserted; a layout
 * without a toolbar fails with a NullPointerException at getTitle.
 */
package com.zensanix.SkullWallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, with Robolectric as its host: starts the launcher activity that the manifest
 * names and prints what its screen shows. Run by the README's start command; the plain test run
 * leaves it out by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Null when no activity in the package has the launcher filter, and the next line then
        // throws.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        System.out.println("Screen: " + launcher.activityInfo.name);
        System.out.println("Title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        RecyclerView items = (RecyclerView) activity.findViewById(R.id.recycler);
        // getChildCount counts only the cards laid out on screen, not every adapter item.
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView title = (TextView) items.getChildAt(i).findViewById(R.id.item_title);
            System.out.println("Item " + i + ": " + title.getText());
        }
    }
}
