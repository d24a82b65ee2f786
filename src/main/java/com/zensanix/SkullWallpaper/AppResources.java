package com.zensanix.SkullWallpaper;

/** Resource ids that views read by index. */
public final class AppResources {
    public static final class StyleableAttrs {
        /** 0 mode flags, 1 height ratio, 2 ancestor id, 3 width ratio. */
        public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
    }
}
