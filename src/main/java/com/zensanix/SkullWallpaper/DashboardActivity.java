/*
 * Extends the base screen's start-up with the grid. When the RecyclerView is looked up, the
 * subclass layout is already set, so R.id.recycler must be in it or the next call throws. The grid
 * gets its column manager, then the optional spacing, then the subclass's adapter.
 */
package com.zensanix.SkullWallpaper;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

/**
 * A dashboard screen: a grid of cards, one per item of the subclass's adapter. The layout, column
 * count, decoration and adapter come from the subclass; the other knobs have no meaning for this
 * screen and stay declared for subclasses to answer.
 */
public abstract class DashboardActivity extends AndromoActivity {
    /** Shared element transitions need API 21. */
    protected boolean transitionsEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    protected abstract boolean getShowAdsOnDashboard();

    /** 1 puts GridSpacingDecoration of getDecorationSize() dp around the items. */
    protected abstract int getDecorationType();

    protected abstract float getDecorationSize();

    protected abstract int getLayoutStyle();

    protected abstract int getLayoutColumns();

    protected abstract float getLayoutMaxSpanSize();

    protected abstract float getLayoutMinSpanSize();

    protected abstract int getLayoutMinSpans();

    protected abstract int getLayoutMaxSpansPortrait();

    protected abstract int getLayoutMaxSpansLandscape();

    protected abstract boolean getLayoutMatchNaturalSpanSize();

    protected abstract boolean getBackgroundImageEnabled();

    protected abstract int getBackgroundImageDrawableId();

    protected abstract boolean isRootDashboard();

    protected abstract boolean isHiddenActivity();

    protected abstract boolean isShareActionEnabled();

    protected abstract DashboardAdapter createAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate sets the layout, toolbar and deferred ad load; the lookup below
        // depends on it.
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        // getLayoutColumns is only the requested count: the dashboard test shows
        // ColumnGridLayoutManager changing the applied span count on a wide screen.
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, getLayoutColumns()));
        // Any decoration type other than 1 leaves the items with no spacing.
        if (getDecorationType() == 1) {
            recyclerView.addItemDecoration(new GridSpacingDecoration(this, getDecorationSize()));
        }
        // createAdapter runs on every onCreate, so a recreated screen builds a fresh adapter.
        recyclerView.setAdapter(createAdapter());
    }
}
