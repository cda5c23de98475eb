/*
 * Converts dp and sp to pixels with the display's density; the other names call dip2px or sp2px.
 */
package com.yy.mobile.util;

import android.content.Context;

/**
 * dp and sp to pixels, rounded.
 */
public class DimenConverter {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds the result: 10dp at density 2.75 is 27.5, giving 28.
        // Negatives round toward zero, so -10dp gives -27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dip2pxInt(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return sp2px(context, sp);
    }
}
