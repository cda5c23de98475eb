/*
 * Computes pixel heights for the home page's cover images and banners from the device's shorter
 * screen side, and keeps them in static fields that every caller shares. Calling getInstance or
 * calculateHeights with an Activity refreshes the screen metrics and recomputes every size. The
 * single instance then returns those values through its getters. A getter that returns zero logs
 * the current values, the screen width and a stack trace, which usually means no height
 * calculation has run yet.
 */
package com.yy.mobile.plugin.homepage.ui.home.utils;

import android.app.Activity;
import android.util.Log;

import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;

public class CoverHeightConfigUtils {

    public final static String TAG = "CoverHeightConfig";
    // 公共边距 和间距
    public static int sidePaddingDp = 15;
    public static int gapDp = 8;
    /**
     * 轮播 图 比例
     */
    public static int bannerHeight;
    /**
     * 一栏两个
     * 1、游戏频道列表封面图
     * 2、图文频道列表封面图
     */
    public static int columnHeight;
    // 一栏两个 封面图
    public static int doubleHeight;

    // 一层一个
    public static int columnTopHeight;

    // 一栏三个
    public static int tripleHeight;

    //游戏频道大图封面图
    public static int doubleGameHeight;
    // 神趣
    public static int shenquHeight;
    //视频高度比例
    public static float ratio = 1.0f;

    // 一栏两个
    public static int doubleCardHeight;
    /**
     * The shorter screen side minus both side paddings, in px. It is the base for the banner,
     * column and column-top heights.
     */
    public static int availableWidth;
    // 一栏三个
    public static int tripleCardHeight;
    //游戏类型封面图（现项目热门）
    public static int tripleWideHeight;
    // 在 ratio 初始化之后创建，构造时会把 ratio 设为 1.25
    public static CoverHeightConfigUtils instance = new CoverHeightConfigUtils();

    /**
     * This runs once, during static initialization, when every height is still zero. It leaves
     * ratio at 1.25 for all later calculations.
     */
    public CoverHeightConfigUtils() {
        MLog.info("TAG", "Constructor");
        MLog.info("TAG", toString());
        initRatio();
    }


    /**
     * Recomputes all heights before returning the shared instance, so its getters reflect the
     * current screen.
     */
    public static CoverHeightConfigUtils getInstance(Activity activity) {
        calculateHeights(activity);
        return instance;
    }


    /**
     * With a null Activity nothing is updated and the previous values, possibly zero, remain.
     */
    public static void calculateHeights(Activity activity) {
        if (activity == null) {
            MLog.warn(TAG, "activity == null!");
            return;
        }
        // Refreshes the metrics first so that getScreenMinSide reads the current decor size.
        ScreenUtil.getInstance().updateMetrics(activity);
        int screenMinSide = getScreenMinSide();

        // Restores the default paddings, so outside changes to these public fields never carry
        // into this calculation.
        resetMargins();
        int mScreenW = screenMinSide - ScreenUtil.getInstance().dpToPx(2 * sidePaddingDp);
        availableWidth = mScreenW;
        // 轮播图高度：可用宽度的 250/750
        bannerHeight = mScreenW * 250 / 750;
        // 一栏两个 样式（直播）
        columnHeight = mScreenW * 110 / 750;
        // 一层一个，高度比例 9/16
        columnTopHeight = mScreenW * 9 / 16;
        // The integer halving truncates before ratio is applied. For example, if 1 dp is 3 px and
        // the shorter side is 1080 px: (1080 - 114) / 2 = 483, and 483 * 1.25 gives 603.
        doubleHeight = (int) ((screenMinSide - ScreenUtil.getInstance().dpToPx((2 * sidePaddingDp) + gapDp)) / 2 * ratio);
        // 游戏频道大图封面图
        doubleGameHeight = ((screenMinSide - ScreenUtil.getInstance().dpToPx((2 * sidePaddingDp) + gapDp)) / 2) * 9 / 16;
        tripleHeight = (int) ((screenMinSide - ScreenUtil.getInstance().dpToPx((2 * sidePaddingDp) + 2 * gapDp)) / 3 * ratio);
        // The example above gives 483 * 16 / 9 = 858, an image taller than it is wide.
        shenquHeight = (screenMinSide - ScreenUtil.getInstance().dpToPx((2 * sidePaddingDp) + gapDp)) / 2  * 16 / 9;
        doubleCardHeight = doubleGameHeight;
        tripleCardHeight = tripleHeight;
        // In the example above, tripleHeight = (1080 - 138) / 3 * 1.25 = 392, and 392 * 157 / 108
        // = 569.
        tripleWideHeight = tripleHeight * 157 / 108;
    }

    public static float getRatio() {
        return ratio;
    }

    /**
     * Using the smaller decor dimension keeps the results the same in portrait and landscape.
     */
    public static int getScreenMinSide() {
        int mScreenW;
        int mScreenH;
        mScreenW = ScreenUtil.getInstance().getDecorWidth();
        mScreenH = ScreenUtil.getInstance().getDecorHeight();

        if (mScreenW > mScreenH) {
            return mScreenH;
        } else {
            return mScreenW;
        }
    }


    public static void resetMargins() {
        sidePaddingDp = 15;
        gapDp = 8;
    }

    /**
     * ratio 赋值
     */
    private  void initRatio() {
        float configResult1 = 1.25f;
        ratio = configResult1;
        MLog.info("CoverHeightConfigUtils", "configEnable = true ratio=" + ratio);
    }

    /**
     * This and the other height getters return the static value as it stands, and warn only when
     * it is zero.
     */
    public int getColumnHeight() {
        logZeroHeight(columnHeight);
        return columnHeight;
    }

    public int getColumnTopHeight() {
        logZeroHeight(columnTopHeight);
        return columnTopHeight;
    }

    public int getDoubleGameHeight() {
        logZeroHeight(doubleGameHeight);
        return doubleGameHeight;
    }

    public int getDoubleHeight() {
        logZeroHeight(doubleHeight);
        return doubleHeight;
    }

    public int getDoubleCardHeight() {
        logZeroHeight(doubleCardHeight);
        return doubleCardHeight;
    }

    public int getTripleCardHeight() {
        logZeroHeight(tripleCardHeight);
        return tripleCardHeight;
    }

    public int getTripleWideHeight() {
        logZeroHeight(tripleWideHeight);
        return tripleWideHeight;
    }

    public int getShenquHeight() {
        logZeroHeight(shenquHeight);
        return shenquHeight;
    }

    public int getTripleHeight() {
        logZeroHeight(tripleHeight);
        return tripleHeight;
    }

    @Override
    public String toString() {
        return "CoverHeightConfigUtils{" +
                "bannerHeight=" + bannerHeight +
                ", columnHeight=" + columnHeight +
                ", doubleHeight=" + doubleHeight +
                ", columnTopHeight=" + columnTopHeight +
                ", tripleHeight=" + tripleHeight +
                ", doubleGameHeight=" + doubleGameHeight +
                ", shenquHeight=" + shenquHeight +
                '}';
    }

    public int getBannerHeight() {
        logZeroHeight(bannerHeight);
        return bannerHeight;
    }

    /**
     * The stack trace shows which caller read a height before it was calculated.
     */
    private void logZeroHeight(int height) {
        if (height == 0) {
            MLog.warn(TAG, toString());
            MLog.warn("CoverHeightConfig", ("ScreenUtil.getInstance().getWidthPixels()" + ScreenUtil.getInstance().getDisplayMetrics().widthPixels));
            MLog.warn("CoverHeightConfig", Log.getStackTraceString(new Throwable()));
        }
    }

    /**
     * A zero width triggers the same diagnostic logging as a zero height.
     */
    public int getAvailableWidth() {
        logZeroHeight(availableWidth);
        return availableWidth;
    }
}
