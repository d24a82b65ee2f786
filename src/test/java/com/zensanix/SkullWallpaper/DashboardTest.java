/*
 * Checks the dashboard under Robolectric: the title, one card per title, the card image's 3:1
 * height, that a tap starts the gallery, that unknown targets start nothing, and the tablet column
 * count. JUnit makes a new instance per test, so each test gets a freshly set-up activity from the
 * field initializers.
 */
package com.zensanix.SkullWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private final Dashboard_000 dashboard = Robolectric.setupActivity(Dashboard_000.class);
    private final RecyclerView items = (RecyclerView) dashboard.findViewById(R.id.recycler);

    @Test
    public void showsTitleAndOneCardPerTitle() {
        assertEquals("Skull Wallpaper", ((Toolbar) dashboard.findViewById(R.id.toolbar)).getTitle());
        assertEquals(1, items.getChildCount());
        assertEquals("Wallpapers", ((TextView) items.getChildAt(0).findViewById(R.id.item_title)).getText());
        // "3:1" is the card image's width:height.
        ViewGroup.LayoutParams image = items.getChildAt(0).findViewById(R.id.item_image).getLayoutParams();
        // For example, a 300px-wide image must come out 100px high after the adapter's layout
        // listener runs.
        assertEquals(items.getChildAt(0).findViewById(R.id.item_image).getWidth() / 3, image.height);
    }

    @Test
    public void tapOnCardStartsTheGallery() {
        items.getChildAt(0).performClick();
        assertEquals(Gallery208037.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void positionOrClassWithNoScreenStartsNothing() {
        ItemViewHolder holder = (ItemViewHolder) items.getChildViewHolder(items.getChildAt(0));
        // Position 1 is past the single card, so no screen should start for it.
        dashboard.onItemClick(holder.itemView, 1, 1, holder.binding);
        ActivityLauncher.launch(dashboard, "com.zensanix.SkullWallpaper.NoSuchScreen");
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-mdpi")
    public void tabletRecomputesColumnsFromTheLaidOutWidth() {
        // A bare grid outside the dashboard's layout, so the test sets its width directly.
        RecyclerView wide = new RecyclerView(dashboard);
        wide.setLayoutManager(new ColumnGridLayoutManager(dashboard, 4));
        dashboard.setContentView(wide, new ViewGroup.LayoutParams(2000, ViewGroup.LayoutParams.MATCH_PARENT));
        // Idling runs the layout work posted to the main looper, which is where the span count is
        // recomputed.
        shadowOf(Looper.getMainLooper()).idle();
        // Screen 1280 over 4 columns aims at 320px: 2000 / 6 = 333 comes closest.
        assertEquals(6, ((GridLayoutManager) wide.getLayoutManager()).getSpanCount());
        // Reattaching recomputes from the requested 4 columns, not from the 6 applied.
        dashboard.setContentView(new FrameLayout(dashboard));
        // The same grid, added back at 2000px after the FrameLayout swap, runs the count again.
        dashboard.setContentView(wide, new ViewGroup.LayoutParams(2000, ViewGroup.LayoutParams.MATCH_PARENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, ((GridLayoutManager) wide.getLayoutManager()).getSpanCount());
    }
}
