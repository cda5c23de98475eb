/*
 * Reads size and orientation from the resources of RuntimeInfo's app context.
 * RuntimeInfo.appContext must have run first, or every method here throws.
 */
package tv.athena.util.common;

import android.content.res.Configuration;

import tv.athena.util.RuntimeInfo;

/**
 * Screen size of the application's display, in pixels.
 */
public class ScreenUtils {
    public static int getScreenWidth() {
        return RuntimeInfo.getSAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return RuntimeInfo.getSAppContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isLandscape() {
        return RuntimeInfo.getSAppContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Simply the negation of isLandscape, so an undefined or square orientation also counts as
     * portrait.
     */
    public static boolean isPortrait() {
        return !isLandscape();
    }
}
