/*
 * Builds the dashboard's cards. The item count is read once from the titles array, and the
 * callbacks' ItemBindingUtils fills each card by position. Each holder gets two listeners once, at
 * creation: a click handler that forwards to the activity, and a layout listener that resizes the
 * image to the ratio. Rebinding a recycled holder therefore adds no listeners.
 */
package com.zensanix.SkullWallpaper;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensanix.SkullWallpaper.databinding.DashboardItemBinding;

/**
 * One card per entry of activity_000_titles, bound by the callbacks' ItemBindingUtils. A tap goes
 * to the activity as an ItemClickListener. The aspect ratio, "width:height", sizes each card's
 * image from its laid-out width.
 */
public class DashboardAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private final Activity activity;
    private final DashboardCallbacks callbacks;
    private final int ratioWidth;
    private final int ratioHeight;
    private final int itemCount;

    public DashboardAdapter(Activity activity, DashboardCallbacks callbacks, String aspectRatio) {
        this.activity = activity;
        this.callbacks = callbacks;
        // aspectRatio must be two integers joined by a colon: "3:1" gives width 3 and height 1.
        // Anything else throws here, and a width of 0 makes the resize divide by zero.
        String[] ratio = aspectRatio.split(":");
        this.ratioWidth = Integer.parseInt(ratio[0]);
        this.ratioHeight = Integer.parseInt(ratio[1]);
        // The count comes from the same array the binder indexes, so every position has a title.
        this.itemCount = activity.getResources().getStringArray(R.array.activity_000_titles).length;
        // Item ids are positions, so transition names built from them are unique in the list.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DashboardItemBinding binding = new DashboardItemBinding(LayoutInflater.from(activity), parent);
        final ItemViewHolder holder = new ItemViewHolder(binding);
        // The activity must implement ItemClickListener; otherwise the cast fails on the first
        // tap, not at construction.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ItemClickListener) activity).onItemClick(view, holder);
            }
        });
        binding.itemImage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(final View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // For example, a 300px-wide image with "3:1" gives 300 * 1 / 3 = 100px. Integer
                // division rounds down.
                int height = (right - left) * ratioHeight / ratioWidth;
                // Only a change in height asks for another layout, so the pass that follows finds
                // the height equal and the loop stops.
                if (view.getLayoutParams().height != height) {
                    view.getLayoutParams().height = height;
                    // A layout pass is running: ask for the next one.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.requestLayout();
                        }
                    });
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever makes DashboardItemBinding holders.
        callbacks.getItemBindingUtils().bindItem((DashboardItemBinding) holder.binding, position);
    }
}
