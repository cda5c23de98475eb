package com.yy.mobile.abtest.yreadundertakeopt;

import android.content.res.Resources;

/**
 * Converts dp values to pixels with the display's density; negative values stay negative.
 */
public final class OsUtil {

    private OsUtil() {
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(int dp) {
        return dpToPx(dp);
    }
}
