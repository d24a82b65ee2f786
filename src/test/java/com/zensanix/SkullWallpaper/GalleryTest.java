/*
 * Drives the gallery flow as a user would. It opens the dashboard, taps its only card and builds
 * the gallery from the captured intent, then taps a thumbnail and builds the photo screen from
 * that intent. Image checks poll the main looper because ImageLoader decodes on a background pool
 * and posts results back. The last test measures AspectRatioImageView on its own, with a drawable
 * of known size and a FrameLayout ancestor carrying the id the view is told to look up.
 */
package com.zensanix.SkullWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /** Opens the gallery as the dashboard's card does. */
    static Gallery208037 openGallery() {
        Dashboard_000 dashboard = Robolectric.setupActivity(Dashboard_000.class);
        ((RecyclerView) dashboard.findViewById(R.id.recycler)).getChildAt(0).performClick();
        // Robolectric only records the started intent; nothing runs until buildActivity creates
        // the screen from it.
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        return Robolectric.buildActivity(Gallery208037.class, intent).setup().get();
    }

    /** Runs the main looper until each view has a drawable set by the background loader. */
    private static void awaitImages(ImageView... views) throws InterruptedException {
        // At most 500 rounds of 10ms, about five seconds. On timeout it returns quietly and the
        // asserts that follow fail.
        for (int i = 0; i < 500; i++) {
            // Runs the callbacks ImageLoader has posted so far, which set the drawables.
            shadowOf(Looper.getMainLooper()).idle();
            boolean loaded = true;
            for (ImageView view : views) {
                // With &=, a single view still without a drawable keeps loaded false.
                loaded &= view.getDrawable() != null;
            }
            if (loaded) {
                return;
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void showsEveryThumbnailAndOpensThePhotoAtFullSize() throws Exception {
        Gallery208037 gallery = openGallery();
        RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recycler);
        // All three thumbnails are laid out at once on the test screen, so each is a child here.
        assertEquals(3, grid.getChildCount());
        ImageView[] thumbnails = new ImageView[3];
        for (int i = 0; i < 3; i++) {
            thumbnails[i] = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
        }
        awaitImages(thumbnails);
        for (ImageView thumbnail : thumbnails) {
            assertEquals(160, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        }

        grid.getChildAt(1).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery208037_Content.class.getName(), intent.getComponent().getClassName());
        // The tapped child's adapter position, 1, travels as the index_position extra that
        // Gallery208037_Content reads.
        assertEquals(1, intent.getIntExtra("index_position", -1));
        Gallery208037_Content content = Robolectric.buildActivity(Gallery208037_Content.class, intent).setup().get();
        ImageView photo = (ImageView) content.findViewById(R.id.photo);
        awaitImages(photo);
        // photo_2.jpg is 800x480.
        assertEquals(800, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        assertEquals(480, ((BitmapDrawable) photo.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void upReturnsToTheDashboard() {
        Gallery208037 gallery = openGallery();
        assertTrue((gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(gallery).clickMenuItem(android.R.id.home);
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Dashboard_000.class.getName(), intent.getComponent().getClassName());
        // The base class adds no flags, so CLEAR_TOP must come from Dashboard_000.createIntent.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // True because onOptionsItemSelected calls finish() after starting the dashboard.
        assertTrue(gallery.isFinishing());
    }

    private static View measuredPhoto(String parentRatio, int boxWidth, int boxHeight) {
        // The view is built from an attribute set, as layout inflation would do, so its
        // constructor reads these four attributes.
        AspectRatioImageView view = new AspectRatioImageView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet()
                        .addAttribute(R.attr.aspectFitMode, "3")
                        .addAttribute(R.attr.aspectParentId, "@id/photo")
                        .addAttribute(R.attr.aspectWidthRatio, parentRatio)
                        .build());
        // Intrinsic 100x200 is a 1:2 shape, so the fitted size is easy to check by hand.
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(100);
        drawable.setIntrinsicHeight(200);
        view.setImageDrawable(drawable);
        FrameLayout ancestor = new FrameLayout(RuntimeEnvironment.getApplication());
        // Gives the ancestor the id that aspectParentId names, so the view can find it while
        // measuring.
        ancestor.setId(R.id.photo);
        ancestor.addView(view, new FrameLayout.LayoutParams(boxWidth, boxHeight));
        // The ancestor is never measured or laid out; these params are what give it its 200px
        // width.
        ancestor.setLayoutParams(new FrameLayout.LayoutParams(200, 300));
        // EXACTLY specs fix the box; the view's measured size may still come out smaller than the
        // box.
        view.measure(View.MeasureSpec.makeMeasureSpec(boxWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(boxHeight, View.MeasureSpec.EXACTLY));
        return view;
    }

    @Test
    public void aspectRatioImageViewFitsInsideAndIsCappedByItsAncestor() {
        // Ratios of 1 leave the ancestor out: a 100x200 drawable fits a 300x400 box at 200x400.
        View free = measuredPhoto("1.0", 300, 400);
        assertEquals(200, free.getMeasuredWidth());
        assertEquals(400, free.getMeasuredHeight());
        // Half the ancestor's 200px width caps the box at 100x300, which fits 100x200.
        View capped = measuredPhoto("0.5", 300, 400);
        assertEquals(100, capped.getMeasuredWidth());
        assertEquals(200, capped.getMeasuredHeight());
    }
}
