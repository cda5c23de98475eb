package tv.athena.util.common;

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
}
