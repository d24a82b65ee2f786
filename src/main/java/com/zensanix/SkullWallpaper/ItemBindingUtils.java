/*
 * Called on each bind by the dashboard adapter, with the card's binding and its position.
 */
package com.zensanix.SkullWallpaper;

import com.zensanix.SkullWallpaper.databinding.DashboardItemBinding;

/** Fills a dashboard card with the item at a position. */
public interface ItemBindingUtils {
    void bindItem(DashboardItemBinding binding, int position);
}
