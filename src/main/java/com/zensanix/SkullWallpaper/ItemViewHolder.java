/*
 * Keeps the binding next to its root view, so rebinding reuses the same views without new lookups.
 */
package com.zensanix.SkullWallpaper;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

/** Holds a dashboard card and the binding over its views. */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ViewDataBinding binding;

    public ItemViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
