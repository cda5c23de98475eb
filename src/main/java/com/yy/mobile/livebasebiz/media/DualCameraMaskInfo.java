/*
 * Works out, once per process, the size of a dual-camera mask window and two bottom ratios from an
 * Activity's display metrics. The result is kept in the static instance, so later calls ignore
 * their context and return the first values even after the screen size or orientation changes.
 */
package com.yy.mobile.livebasebiz.media;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.log.MLog;

/**
 * 记录当前选中屏幕的大小
 */
public class DualCameraMaskInfo {

    public int widthPx;
    public int heightPx;
    public float bottomRatio1;
    public float bottomRatio2;

    public static DualCameraMaskInfo instance;

    public static final float MASK_RATIO = 0.66f;

    /**
     * The context must be an Activity, because it is cast to one to read the display.
     */
    public static DualCameraMaskInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DualCameraMaskInfo();
            DisplayMetrics outMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

            // Taking the longer and shorter sides makes the result the same in portrait and
            // landscape.
            int max = outMetrics.widthPixels < outMetrics.heightPixels ? outMetrics.heightPixels : outMetrics.widthPixels;
            int min = outMetrics.widthPixels < outMetrics.heightPixels ? outMetrics.widthPixels : outMetrics.heightPixels;
            // Each side is 0.66 of the screen, halved. On a 1080x1920 screen: heightPx =
            // (int)(1920*0.66/2) = 633 and widthPx = (int)(1080*0.66/2) = 356.
            instance.heightPx = (int) (max * MASK_RATIO / 2);
            instance.widthPx = (int) (min * MASK_RATIO / 2);
            // This is 60dp as a share of half the long side. At 180px for 60dp: 180/1920*2 =
            // 0.1875, which rounds to 0.19 on the next line.
            instance.bottomRatio1 = DimenConverter.dpToPx(context, 60.0f) / (float) max * 2;
            instance.bottomRatio1 = Math.round(instance.bottomRatio1 * 100) / 100.0f;
            // The same ratio against the short side, so 180/1080*2 = 0.333 rounds to 0.33.
            instance.bottomRatio2 = DimenConverter.dpToPx(context, 60.0f) / (float) min * 2;
            instance.bottomRatio2 = Math.round(instance.bottomRatio2 * 100) / 100.0f;

            MLog.info("DualMaskInfo", instance.toString());
        }
        return instance;
    }

    @Override
    public String toString() {
        return "DualCameraMaskInfo{" +
                "bottomRatio1=" + bottomRatio1 +
                ", bottomRatio2=" + bottomRatio2 +
                ", widthPx=" + widthPx +
                ", heightPx=" + heightPx +
                '}';
    }
}
