/*
 * Switches an activity to landscape, full-screen display. setScreenLandscape logs the activity's
 * class name. For a LiveTemplateActivity it also sets the basic function core position to 2 and
 * locks the shared sensor rotate helper to that activity in landscape. Then, for any non-null
 * activity, it calls applyOrientation with the result of isAutoRotateEnabled. applyOrientation
 * chooses sensor-driven or fixed landscape and adjusts the window's full-screen flags.
 */
package com.yy.mobile.ui.bottomviewbusiness;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.WindowManager;

import com.duowan.mobile.basemedia.utils.SensorScreenRotateUtils;
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;

public class RotateScreenUtil {
    public static String LOG_TAG = "RotateScreenUtil";

    /**
     * Reads the system accelerometer rotation setting. If the read throws, the error is logged and
     * rotate stays 0, so the result is false; any positive value gives true.
     */
    public static boolean isAutoRotateEnabled(Activity activity) {
        int rotate = 0;
        try {
            rotate = Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Throwable throwable) {
            MLog.errorWithThrowable(LOG_TAG, throwable);
        }
        MLog.info(LOG_TAG, "isEnableRotate rotate = " + rotate);
        return rotate > 0 ? true : false;
    }

    /**
     * 将Activity设置为横屏，是否跟随传感器由系统自动旋转设置决定
     *
     * @param activity 目标Activity
     */
    public static void setScreenLandscape(Activity activity) {
        if (activity != null) {
            String simpleName = activity.getClass().getSimpleName();
            MLog.info(LOG_TAG, "setScreenLandscape simpleName " + simpleName);

            if (activity instanceof LiveTemplateActivity) {
                if (CoreFactory.getCore(IBasicFunctionCore.class) != null)
                    CoreFactory.getCore(IBasicFunctionCore.class).setPosition(2);
                SensorScreenRotateUtils.getInstance().lockToActivity(activity);
                SensorScreenRotateUtils.getInstance().setLandscapeForActivity(activity, true);
            }
            // This runs for every non-null activity, not only LiveTemplateActivity, so plain
            // activities are also forced into landscape.
            applyOrientation(activity, isAutoRotateEnabled(activity));
        } else {
            MLog.error(LOG_TAG, "setScreenLandscape activity is null or loop ia null ");
        }
    }

    /**
     * 设置横屏方向并全屏显示
     *
     * @param val 为 true 时由传感器控制横屏方向，为 false 时固定为横屏
     */
    public static void applyOrientation(Activity activity, boolean val) {
        if (val) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Adds full-screen and no-limits layout, and clears FLAG_FORCE_NOT_FULLSCREEN, which would
        // otherwise override FLAG_FULLSCREEN and keep the screen decorations.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }
}
