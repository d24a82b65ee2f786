/*
 * A one-method callback that carries only the tapped position, with no view.
 */
package com.zensanix.SkullWallpaper;

/** Told the adapter position of a tapped gallery thumbnail. */
public interface PositionClickListener {
    void onItemClick(int position);
}
