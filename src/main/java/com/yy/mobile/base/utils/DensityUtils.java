/*
 * Static dp-to-pixel and sp-to-pixel conversions against the system display metrics; dp2px and
 * dip2px forward to dpToPx, and sp2px forwards to spToPx.
 */
package com.yy.mobile.base.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Converts dp and sp values to pixels with the display's density and font scale.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Adding 0.5 before truncating rounds positive results; for example, 10 dp at density
        // 2.625 gives 26.75, which becomes 26. Negative results move toward zero instead.
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    public static int spToPx(float sp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) (sp * metrics.scaledDensity + 0.5f);
    }

    public static int sp2px(float sp) {
        return spToPx(sp);
    }
}
