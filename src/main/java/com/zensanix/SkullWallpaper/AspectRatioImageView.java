/*
 * An ImageView that sizes itself from its drawable's intrinsic aspect ratio, using a fit mode and
 * limits read from XML attributes in the constructor. onMeasure starts from the space offered by
 * the parent's measure specs, minus padding. It may shrink that box to a fraction of a chosen
 * ancestor's size. It then fits the drawable inside the box, derives the height from the width, or
 * derives the width from the height; otherwise it falls back to ImageView's own measuring. All
 * settings are final fields, so the mode cannot change after inflation.
 */
package com.zensanix.SkullWallpaper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private final boolean ratioFromHeight;
    private final boolean ratioFromWidth;
    /**
     * Fraction of the ancestor's height used as a cap; 1.0 by default. When both ratios are 1.0
     * the ancestor lookup is skipped entirely.
     */
    private final double heightRatio;
    /**
     * Id of the ancestor whose size caps the measured box; View.NO_ID turns the cap off.
     */
    private final int ratioParentId;
    private final double widthRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read once here, and the TypedArray must be recycled after the last read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // The fit mode is a bit set: bit 1 derives height from width, bit 2 derives width from
        // height, and 3 sets both so the drawable is fitted inside the box.
        this.ratioFromWidth = (array.getInt(R.styleable.AspectRatioImageView_aspectFitMode, 0) & 1) == 1;
        this.ratioFromHeight = (array.getInt(R.styleable.AspectRatioImageView_aspectFitMode, 0) & 2) == 2;
        this.ratioParentId = array.getResourceId(R.styleable.AspectRatioImageView_aspectParentId, View.NO_ID);
        this.widthRatio = array.getFloat(R.styleable.AspectRatioImageView_aspectWidthRatio, 1.0f);
        this.heightRatio = array.getFloat(R.styleable.AspectRatioImageView_aspectHeightRatio, 1.0f);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        double width = MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
        double height = MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;
        // The ancestor lookup runs only when an id is set and at least one ratio differs from 1.0.
        if (!(this.ratioParentId == View.NO_ID || (this.widthRatio == 1.0d && this.heightRatio == 1.0d))) {
            double pw;
            double ph;
            // Limit the available size to a fraction of the ancestor with the configured id
            View ancestor = (View) getParent();
            while (ancestor != null) {
                if (ancestor.getId() == this.ratioParentId) {
                    ViewGroup.LayoutParams params = ancestor.getLayoutParams();
                    if (params != null) {
                        // A fixed layout size (positive pixels) is used first. MATCH_PARENT and
                        // WRAP_CONTENT are negative, so the ancestor's last measured size is used
                        // instead, and that can be zero before its first layout.
                        if (params.width > 0) {
                            pw = params.width * this.widthRatio;
                        } else {
                            pw = ancestor.getMeasuredWidth() * this.widthRatio;
                        }
                        // This view's own padding is taken off so pw can be compared with width,
                        // which is already padding-free.
                        pw -= horizontalPadding;
                        if (params.height > 0) {
                            ph = params.height * this.heightRatio;
                        } else {
                            ph = ancestor.getMeasuredHeight() * this.heightRatio;
                        }
                        ph -= verticalPadding;
                        // A non-positive cap, as from an ancestor not yet measured, leaves the
                        // spec size in place instead of shrinking the box to nothing.
                        if (pw > 0.0d) {
                            width = Math.min(width, pw);
                        }
                        if (ph > 0.0d) {
                            height = Math.min(height, ph);
                        }
                    }
                    // The search stops at the nearest ancestor with the id, whether or not it had
                    // layout params.
                    break;
                }
                ancestor = (View) ancestor.getParent();
            }
        }
        Drawable drawable = getDrawable();
        // Without a drawable there is no ratio to keep, so ImageView measures as usual.
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (this.ratioFromWidth && this.ratioFromHeight) {
            double iw = drawable.getIntrinsicWidth();
            double ih = drawable.getIntrinsicHeight();
            if (iw <= 0.0d || ih <= 0.0d) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            // The smaller scale keeps both sides inside the box. For example, a 400x200 drawable
            // in a 300x300 box gives min(0.75, 1.5) = 0.75 and a 300x150 result. abs keeps the
            // scale non-negative when padding exceeds the spec size.
            double scale = Math.min(Math.abs(width / iw), Math.abs(height / ih));
            width = iw * scale;
            height = ih * scale;
            // Adding 0.5 before the int cast rounds to nearest, and padding is added back on.
            super.onMeasure(MeasureSpec.makeMeasureSpec(((int) (width + 0.5d)) + horizontalPadding, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(((int) (height + 0.5d)) + verticalPadding, MeasureSpec.EXACTLY));
        } else if (this.ratioFromWidth) {
            double iw = drawable.getIntrinsicWidth();
            if (iw > 0.0d) {
                // Height follows width. For example, a 300 px width and a 400x200 drawable give
                // 0.5 + 300*200/400 = 150.5, cast to 150, plus vertical padding. The original
                // width spec is passed through unchanged.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(((int) (0.5d + width * drawable.getIntrinsicHeight() / iw)) + verticalPadding, MeasureSpec.EXACTLY));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else if (this.ratioFromHeight) {
            double ih = drawable.getIntrinsicHeight();
            if (ih > 0.0d) {
                // Mirror of the branch above: width = height * intrinsic width / intrinsic height,
                // rounded, plus horizontal padding, with the original height spec kept.
                super.onMeasure(MeasureSpec.makeMeasureSpec(((int) (0.5d + height * drawable.getIntrinsicWidth() / ih)) + horizontalPadding, MeasureSpec.EXACTLY), heightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            // A fit mode of 0 leaves the drawable's ratio unused.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
