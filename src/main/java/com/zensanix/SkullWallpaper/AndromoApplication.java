/*
 * Keeps a static reference to the running Application, set in onCreate; getInstance returns null
 * until that has run.
 */
package com.zensanix.SkullWallpaper;

import android.app.Application;

/**
 * The app's Application, named in the manifest. getInstance gives the running instance to code
 * that has no Context of its own.
 */
public class AndromoApplication extends Application {
    private static AndromoApplication instance;

    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
