package com.yy.mobile.ui.widget.labelView;

import android.content.Context;
import android.util.DisplayMetrics;

import com.yy.mobile.util.DimenConverter;

/** Unit conversions for the label views. */
public class LabelUtils {

    public static int dpToPx(Context context, float dp) {
        return DimenConverter.dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** A size in dp as the sp that TextView.setTextSize takes, so the font scale does not enlarge it. */
    public static float convertTextSize(Context context, float dp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dp * dm.density / dm.scaledDensity;
    }
}
