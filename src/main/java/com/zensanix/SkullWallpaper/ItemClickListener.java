/*
 * The dashboard adapter casts its activity to this on every tap.
 */
package com.zensanix.SkullWallpaper;

import android.view.View;

/** Told when a dashboard card is tapped. */
public interface ItemClickListener {
    void onItemClick(View view, ItemViewHolder itemViewHolder);
}
