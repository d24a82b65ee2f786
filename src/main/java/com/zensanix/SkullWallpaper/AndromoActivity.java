/*
 * Gives every screen the same start-up order. The subclass sets its layout first, because the
 * toolbar lookup that follows searches that layout. Of the abstract queries, only the toolbar,
 * parent-reachability and parent-class-name answers are read in this class. Ad loading is posted
 * to the decor view's queue, so it runs after the current main-thread work rather than inside
 * onCreate. ActivityHelper judges reachability from those same answers.
 */
package com.zensanix.SkullWallpaper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.util.Arrays;

/**
 * Base screen. onCreate sets the subclass's layout, makes its toolbar the action bar when the
 * toolbar is enabled, and shows Up when the parent is reachable; Up returns to the root dashboard.
 * onDelayedAdLoad runs once the screen is up.
 */
public abstract class AndromoActivity extends AppCompatActivity {
    protected Toolbar toolbar;

    protected abstract void setContentView();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isParentReachable();

    protected abstract boolean isDetailActivity();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    public abstract String[] getParentClassNamesArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        // Null when the subclass layout has no view with this id; then no action bar is installed
        // and Up is never shown.
        toolbar = findViewById(R.id.toolbar);
        if (isToolbarEnabled() && toolbar != null) {
            setSupportActionBar(toolbar);
            // getSupportActionBar is non-null here because setSupportActionBar has just installed
            // the toolbar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                onDelayedAdLoad();
            }
        });
    }

    /** Runs once the screen is up; screens that show an ad load it here. */
    public void onDelayedAdLoad() {
    }

    /** Goes through setTitle, so the action bar keeps the title after onPostCreate. */
    protected void setToolbarTitle(int resId) {
        setTitle(resId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home always opens Dashboard_000, whatever getParentClassNamesArray lists, and
            // finish() keeps this screen off the back stack.
            startActivity(Dashboard_000.createIntent(this));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class ActivityHelper {
        /** True when the activity is listed among its parent's classes and shows the theme's app bar. */
        public boolean isReachable(AndromoActivity activity, String theme) {
            // The activity's own class must be in its own parent list: a screen whose list names
            // only another class is never reachable.
            return supportsTheme(activity, theme)
                    && Arrays.asList(activity.getParentClassNamesArray()).contains(activity.getClass().getName());
        }

        /** The material theme puts a toolbar on the screen: true when the activity enables it. */
        public boolean supportsTheme(AndromoActivity activity, String theme) {
            // The theme argument is not read, so every theme gives the same answer.
            return activity.isToolbarEnabled();
        }
    }
}
