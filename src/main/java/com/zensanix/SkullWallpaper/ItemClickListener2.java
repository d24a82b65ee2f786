package com.zensanix.SkullWallpaper;

/** Told the adapter position of a tapped gallery thumbnail. */
public interface ItemClickListener2 {
    void onItemClick(int position);
}
