/*
 * Keeps the screen's short side as width and long side as height in static fields, filled lazily
 * by initScreenSize, and uses them in clampSize to cap a requested bitmap size.
 */
package com.yy.mobile.imageloader.customcache;

import android.util.Size;

import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;

public class BitmapSizeOpt {
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    /**
     * ScreenUtil is queried only while a field is still zero, so the repeated calls made on every
     * pool request do no work after the first success.
     */
    public static void initScreenSize() {
        if (screenWidth == 0 || screenHeight == 0) {
            screenWidth = ScreenUtil.getInstance().getShortSide();
            screenHeight = ScreenUtil.getInstance().getLongSide();
            MLog.info("BitmapSizeOpt", "getDirty init " + screenWidth + "," + screenHeight);
        }
        // Falls back to 1080x1920 when ScreenUtil still reports zero, so clampSize never compares
        // against 0.
        if (screenWidth == 0 || screenHeight == 0) {
            screenWidth = 1080;
            screenHeight = 1920;
            MLog.info("BitmapSizeOpt", "getDirty reInit " + screenWidth + "," + screenHeight);
        }
    }

    /**
     * Keeps the request unless both sides exceed the screen; with 1080x1920, 2000x1000 is kept and
     * 2000x3000 becomes 1080x1920. Callers run initScreenSize first; with zero fields any positive
     * size maps to 0x0.
     */
    public static Size clampSize(int width, int height) {
        if (width <= screenWidth || height <= screenHeight) {
            return new Size(width, height);
        } else {
            MLog.error("BitmapSizeOpt", " the image width is size  " + width +",height:" + height);
            return new Size(screenWidth, screenHeight);
        }
    }
}
