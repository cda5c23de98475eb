package com.yy.mobile.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * dp/px conversion and screen size from the context's display metrics.
 */
public class ResolutionUtils {

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float convertPixelsToDp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPx(float dp, Context context) {
        return convertDpToPixel(dp, context);
    }

    public static int dipToPx(float dp, Context context) {
        return (int) (convertDpToPixel(dp, context) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Screen size in pixels, written into {@code out} when given.
     */
    public static Point getScreenSize(Context context, Point out) {
        Point point = out != null ? out : new Point();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        point.set(metrics.widthPixels, metrics.heightPixels);
        return point;
    }

    /**
     * Height divided by width.
     */
    public static float getScreenRatio(Context context, Point out) {
        Point point = getScreenSize(context, out);
        return point.x == 0 ? 0f : (float) point.y / point.x;
    }
}
