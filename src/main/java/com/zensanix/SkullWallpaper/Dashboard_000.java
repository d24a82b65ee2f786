/*
 * A dashboard activity whose behaviour is set by constant overrides of its DashboardActivity base:
 * title, analytics type, ads, item decoration, column and span limits, toolbar and share action.
 * Its items map to the activity class names in R.array.activity_000_classes, and a click at
 * position n launches the nth class through ActivityLauncher. When transitions are on, a click
 * also gives the item's card, image and title transition names. It then pairs them, together with
 * the system bars and the toolbar, with names chosen from the target activity's app bar layout.
 */
package com.zensanix.SkullWallpaper;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensanix.SkullWallpaper.databinding.DashboardItemBinding;

import java.util.ArrayList;
import java.util.List;

public class Dashboard_000 extends DashboardActivity implements DashboardCallbacks, ItemClickListener {
    /**
     * Returned by isRootDashboard, so this dashboard always reports itself as the root.
     */
    private static final boolean rootFlag = true;
    /**
     * Static, so a single DefaultItemBindingUtils is shared by all instances; it is created lazily
     * in getItemBindingUtils.
     */
    private static DefaultItemBindingUtils itemBindingUtils;
    private static AndromoActivity.ActivityHelper activityHelper;
    private boolean animateItems;
    private boolean animateTransitions;

    static {
        activityHelper =  new AndromoActivity.ActivityHelper();
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, Dashboard_000.class);
        // An existing instance is brought forward and the activities above it are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public Dashboard_000() {
        this.animateItems = true;
        this.animateTransitions = true;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Dashboard_000_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Dashboard";
    }

    @Override
    protected boolean getShowAdsOnDashboard() {
        return true;
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected float getDecorationSize() {
        return 4.0f;
    }

    @Override
    protected boolean isParentReachable() {
        // Because rootFlag is true, the first operand is false, so this returns false without
        // running the theme check.
        return !isRootDashboard() && activityHelper.supportsTheme(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutStyle() {
        return 0;
    }

    @Override
    protected int getLayoutColumns() {
        return 4;
    }

    @Override
    protected float getLayoutMaxSpanSize() {
        return 0.0f;
    }

    @Override
    protected float getLayoutMinSpanSize() {
        return 180.0f;
    }

    @Override
    protected int getLayoutMinSpans() {
        return 4;
    }

    @Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }

    @Override
    protected int getLayoutMaxSpansLandscape() {
        return 5;
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }

    @Override
    protected boolean getBackgroundImageEnabled() {
        return false;
    }

    @Override
    protected int getBackgroundImageDrawableId() {
        return 0;
    }

    @Override
    protected boolean isRootDashboard() {
        return rootFlag;
    }

    @Override
    protected boolean isHiddenActivity() {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Dashboard_000_activity_title);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isShareActionEnabled() {
        return true;
    }

    /**
     * Both methods return the same array that onItemClick indexes by position, so the order of
     * that array decides which activity each item opens.
     */
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public String[] getClassNamesArray(Context context) {
        return context.getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Walks the view tree depth-first. It detaches each background drawable's callback, then
     * removes all children of each group once they have been visited.
     */
    private void unbindDrawables(View view) {
        if (view != null) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
                ((ViewGroup) view).removeAllViews();
            }
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.material_dashboard_vertical_main);
    }

    @Override
    protected DashboardAdapter createAdapter() {
        return new DashboardAdapter(this, this, "3:1");
    }

    @Override
    public ItemBindingUtils getItemBindingUtils() {
        if (itemBindingUtils == null) {
            itemBindingUtils = new DefaultItemBindingUtils();
        }
        return itemBindingUtils;
    }

    public Class<DashboardItemBinding> getItemBindingClass() {
        return DashboardItemBinding.class;
    }

    public DashboardItemBinding getBinding(ViewDataBinding viewDataBinding) {
        // Class.cast throws ClassCastException for any other binding type instead of returning
        // null.
        return DashboardItemBinding.class.cast(viewDataBinding);
    }

    public void onItemClick(View view, int position, long id, ViewDataBinding viewDataBinding) {
        String[] activityClassNames = getResources().getStringArray(R.array.activity_000_classes);
        // Positions with no entry in the class array, or none at all (-1), are ignored, so those
        // items do nothing when clicked.
        if (position >= 0 && position < activityClassNames.length) {
            String className = activityClassNames[position];
            if (this.transitionsEnabled) {
                boolean collapsing;
                boolean noImage = true;
                // The target's theme selects its app bar layout. That layout decides whether the
                // title maps to the collapsing toolbar and whether an image is shown. Any other
                // layout counts as a standard bar with an image.
                switch (DeviceUtils.readAppBarStyle(DeviceUtils.resolveTheme(this, className), R.attr.app_bar_layout)) {
                    case R.layout.collapsing_app_bar_no_image:
                        collapsing = true;
                        break;
                    case R.layout.collapsing_app_bar_with_image:
                        collapsing = true;
                        noImage = false;
                        break;
                    case R.layout.standard_app_bar_no_image:
                        collapsing = false;
                        break;
                    default:
                        collapsing = false;
                        noImage = false;
                        break;
                }
                DashboardItemBinding binding = (DashboardItemBinding) viewDataBinding;
                CardView itemRoot = binding.itemRoot;
                if (itemRoot != null) {
                    // The item id is part of each name so views of different items get distinct
                    // transition names.
                    ViewCompat.setTransitionName(itemRoot, "item_root_" + id);
                }
                ImageView itemImage = binding.itemImage;
                if (itemImage != null) {
                    ViewCompat.setTransitionName(itemImage, "item_image_" + id);
                }
                View statusBar = findViewById(android.R.id.statusBarBackground);
                View navBar = findViewById(android.R.id.navigationBarBackground);
                List<Pair> sharedElements = new ArrayList<>(8);
                if (itemImage != null) {
                    // The image maps to the target's activity image only when it shows real
                    // content (not a plain ColorDrawable) and the target app bar has an image;
                    // otherwise it maps to the app bar itself.
                    boolean imageTransition = !(itemImage.getDrawable() instanceof ColorDrawable) && !noImage;
                    sharedElements.add(Pair.create(itemImage, imageTransition ? "activity_image" : "app_bar_layout"));
                }
                TextView itemTitle = binding.itemTitle;
                if (itemTitle != null) {
                    ViewCompat.setTransitionName(itemTitle, "item_title_" + id);
                    sharedElements.add(Pair.create(itemTitle, collapsing ? "collapsing_toolbar" : "toolbar"));
                }
                // The system bar views are looked up by platform ids, and findViewById gives null
                // when a bar has no such view.
                sharedElements.add(Pair.create(statusBar, "android:status:background"));
                sharedElements.add(Pair.create(navBar, "android:navigation:background"));
                sharedElements.add(Pair.create(this.toolbar, "toolbar"));
                sharedElements.toArray(new Pair[sharedElements.size()]);
            }
            // The launch happens whether or not transitions are enabled, and the static
            // TransitionState fields are reset after each launch.
            ActivityLauncher.launch(this, className);
            TransitionState.isAnimating = false;
            TransitionState.transitionCount = 0;
        }
    }

    @Override
    public void onItemClick(View view, ItemViewHolder itemViewHolder) {
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the list is changing, and
        // the range check above ignores it.
        onItemClick(view, itemViewHolder.getAdapterPosition(), itemViewHolder.getItemId(), itemViewHolder.binding);
    }
}
