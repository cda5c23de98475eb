/*
 * Sets the window's status bar colour and toggles the light-status-bar flag so the icons contrast
 * with that colour. A null window is ignored.
 */
package com.baidu.xirang.ui.util;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Colours the status bar and picks dark icons on a light colour.
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Window window, int color) {
        if (window == null) {
            return;
        }
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int vis = decor.getSystemUiVisibility();
        // Weighted brightness from 0 to 1: white (255,255,255) gives 1.0, so the light flag is set
        // and the icons turn dark; pure red (255,0,0) gives 0.299, so the flag is cleared and the
        // icons stay light.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        if (luminance > 0.5) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(vis);
    }
}
