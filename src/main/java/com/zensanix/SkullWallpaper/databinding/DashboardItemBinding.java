/*
 * Inflates the card layout without attaching it, then finds its three views once, in the
 * constructor. Every runtime hook reports no variables, no pending work and no field changes, so
 * the data-binding runtime never rebinds anything and the adapter fills the views directly.
 */
package com.zensanix.SkullWallpaper.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensanix.SkullWallpaper.R;

/**
 * Binding over R.layout.dashboard_item, written by hand in place of the data-binding compiler's:
 * the layout has no variables, so the binding only holds its views.
 */
public class DashboardItemBinding extends ViewDataBinding {
    public final CardView itemRoot;
    public final ImageView itemImage;
    public final TextView itemTitle;

    public DashboardItemBinding(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the view itself. The null component and
        // zero observed fields suit a layout with nothing to observe.
        super(null, inflater.inflate(R.layout.dashboard_item, parent, false), 0);
        // The layout's root must be a CardView, or this cast throws.
        itemRoot = (CardView) getRoot();
        itemImage = itemRoot.findViewById(R.id.item_image);
        itemTitle = itemRoot.findViewById(R.id.item_title);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
