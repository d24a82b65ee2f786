/*
 * A GridLayoutManager that can raise its span count on tablets so columns keep roughly the width
 * they would have across the full screen. The requested count is kept in spanCount. Each time a
 * RecyclerView attaches, the manager holds it weakly and recomputes the count from that requested
 * value. If the view has no width yet, a one-shot global layout listener repeats the computation
 * after layout.
 */
package com.zensanix.SkullWallpaper;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    protected int spanCount;
    /**
     * Weak so the manager does not keep a detached RecyclerView alive; it is reset to empty on
     * detach.
     */
    protected WeakReference<RecyclerView> recyclerRef =  new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Returns the given count unchanged unless a RecyclerView is attached, already has a width,
     * and the device counts as a tablet.
     */
    protected final int computeSpanCount(int defaultSpanCount) {
        RecyclerView recyclerView = this.recyclerRef.get();
        if (recyclerView == null) {
            return defaultSpanCount;
        }
        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanRefresher(recyclerView));
            return defaultSpanCount;
        }
        Context context = recyclerView.getContext();
        if (DeviceUtils.isTablet(context)) {
            // Pick the span count whose column width comes closest to the screen width split into the default spans
            int bestSpans = defaultSpanCount;
            int w = recyclerView.getWidth();
            int sw = DeviceUtils.screenWidth(context);
            int targetWidth = sw / defaultSpanCount;
            int minDiff = Integer.MAX_VALUE;
            int lastDiff = Integer.MAX_VALUE;
            int i = 0;
            // Tries up to nine counts from the default upward, keeps the one whose column width is
            // closest to the target, and stops once the gap starts to grow. For example, with a
            // default of 4, a 1600 screen gives a 400 target. In a 2000-wide view, 4 columns miss
            // by 100 and 5 columns miss by 0; 6 columns miss by 67, which breaks the loop, so 5 is
            // returned.
            while (i < 9) {
                int c = defaultSpanCount + i;
                int columnWidth = w / c;
                int diff = Math.abs(columnWidth - targetWidth);
                if (diff < minDiff) {
                    minDiff = diff;
                    bestSpans = c;
                } else if (diff > lastDiff) {
                    break;
                }
                lastDiff = diff;
                i++;
            }
            return bestSpans;
        }
        return defaultSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Stored before the recompute, which reads it.
        this.recyclerRef = new WeakReference<>(view);
        setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        this.recyclerRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // Recorded once, from the constructor, so every recomputation starts from the requested
        // count and not from one it already enlarged.
        if (this.spanCount == 0) {
            this.spanCount = spanCount;
        }
    }

    protected final class SpanRefresher implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanRefresher(RecyclerView rv) {
            this.recyclerView = rv;
        }

        @Override
        public final void onGlobalLayout() {
            // The listener removes itself first so the recompute runs once; below API 16 only the
            // older method name exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager) this.recyclerView.getLayoutManager()).setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.spanCount));
        }
    }
}
