/*
 * Binds each card from resources alone: the title chosen by position and a primary-colour fill.
 */
package com.zensanix.SkullWallpaper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;

import com.zensanix.SkullWallpaper.databinding.DashboardItemBinding;

/** Title from activity_000_titles; no icon array is given, so the image is a plain colour. */
public class DefaultItemBindingUtils implements ItemBindingUtils {
    @Override
    public void bindItem(DashboardItemBinding binding, int position) {
        Context context = binding.getRoot().getContext();
        // position must be below the array length; the adapter's item count comes from this same
        // array.
        binding.itemTitle.setText(context.getResources().getStringArray(R.array.activity_000_titles)[position]);
        // A new ColorDrawable is made on every bind, so no two cards share drawable state.
        binding.itemImage.setImageDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.colorPrimary)));
    }
}
