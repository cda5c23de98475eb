/*
 * Each int conversion except dp2px ends in dip2px, which scales by the context's display density.
 * dp2px uses the system density instead. Both add 0.5 before the int cast, so positive results
 * round to the nearest pixel. sp2px returns an unrounded float.
 */
package com.yy.mobile.ui.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Size conversions (dp and sp to pixels) and the status bar height.
 */
public class DimensUtils {

    public static int dip2px(Context context, float dpValue) {
        // Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, cast to 28; the cast truncates,
        // so the added half rounds only non-negative values to nearest.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2pxInt(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }

    public static int dipToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dpToPx(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }

    public static int dpToPxFromInt(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }

    public static int px(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float sp2px(Context context, float spValue) {
        // Not rounded: scaledDensity also carries the user's font-size scale, so the result is
        // often fractional.
        return spValue * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks the platform's own dimen up by name; when no such resource is found the id is 0
        // and the method returns 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
