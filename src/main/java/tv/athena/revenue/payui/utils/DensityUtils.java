package tv.athena.revenue.payui.utils;

import android.content.res.Resources;

/**
 * Density conversions of the pay UI.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
