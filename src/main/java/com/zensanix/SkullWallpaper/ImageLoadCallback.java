/*
 * Pairs a view with the path it asked for; ImageLoader calls it on the main thread with the
 * decoded drawable.
 */
package com.zensanix.SkullWallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded image on its view only while the view's tag still names that path: a recycled
 * view that waits for another image is left alone.
 */
public class ImageLoadCallback {
    private final ImageView imageView;
    private final String path;

    public ImageLoadCallback(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    public void onImageLoaded(BitmapDrawable drawable) {
        // The path is on the left, so a cleared (null) tag simply gives false.
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            // Clearing the tag means this view no longer waits for any image.
            imageView.setTag(null);
        }
    }
}
