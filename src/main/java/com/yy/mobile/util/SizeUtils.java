/*
 * Converts dp to px as density times dp plus 0.5, truncated, so 10 dp at density 2.625 gives 26.
 * One overload uses the BasicConfig application context and the other uses the given context's
 * theme resources.
 */
package com.yy.mobile.util;

import android.content.Context;

import com.yy.mobile.config.BasicConfig;

public class SizeUtils {
    public static int dipToPx(int dip) {
        return (int) ((((float) dip) * BasicConfig.getInstance().getAppContext().getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int dipToPx(Context context, float dip) {
        return (int) ((context.getTheme().getResources().getDisplayMetrics().density * dip) + 0.5f);
    }
}
