/*
 * Turns the intent's index into an asset path and asks the shared ImageLoader for it. A cached
 * drawable is shown at once; otherwise ImageLoadCallback sets it later. The view's tag holds the
 * path until an image lands, which is how the callback knows the view still wants it.
 */
package com.zensanix.SkullWallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * The full-size photo screen: shows the entry of Gallery208037_photo_files at the index in the
 * extra "index_position", fitted inside the screen.
 */
public class Gallery208037_Content extends AndromoActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery208037_activity_title);
        // A missing extra gives 0, the first photo; an index past the array's end throws here.
        int position = getIntent().getIntExtra("index_position", 0);
        String path = "Gallery208037/gallery_998690_333925_208037/"
                + getResources().getStringArray(R.array.Gallery208037_photo_files)[position];
        ImageView photo = findViewById(R.id.photo);
        // The tag is set before the request because ImageLoadCallback applies only an image whose
        // path matches it.
        photo.setTag(path);
        BitmapDrawable drawable = ImageLoader.getInstance(this).loadDrawable(path, new ImageLoadCallback(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // On a cache hit no callback was queued, so clearing the tag just marks the view as no
            // longer waiting.
            photo.setTag(null);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.gallery208037_content);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery208037_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The list holds only the gallery's class, not this one, so ActivityHelper.isReachable is
        // false for this screen.
        return new String[]{Gallery208037.class.getName()};
    }
}
