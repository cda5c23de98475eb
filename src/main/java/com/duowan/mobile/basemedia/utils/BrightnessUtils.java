/*
 * Static helpers for screen brightness. They read the system brightness mode and level, switch the
 * mode, write the system level, and override brightness for a single activity window. The combined
 * getter checks the mode first, then reads either the automatic adjustment or the manual level.
 * Each method catches failures from the settings provider and logs them rather than throwing, and
 * the readers fall back to default values.
 */
package com.duowan.mobile.basemedia.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import com.yy.mobile.util.log.MLog;

public class BrightnessUtils {

    public static final String TAG = "BrightnessUtils";

    /**
     * 获取在自动调节模式下的亮度值
     *
     * @param activity
     *            传进来的activity
     * @return 亮度值(0~255)
     */
    public static int getAutoScreenBrightness(Activity activity) {
        ContentResolver mContentResolver = activity.getContentResolver();
        // 获取screen_auto_brightness_adj(即在自动模式下滑块所在位置)的值。该值的大小在-1~1之间。
        float value = 0;
        // If the setting cannot be read, the value stays 0, which the mapping below turns into the
        // midpoint 127.
        try {
            value = Settings.System.getFloat(mContentResolver,
                    "screen_auto_brightness_adj");
            Log.d(TAG, "[getAutoScreenBrightness] Original AutoBrightness Value:"
                    + value);
        } catch (Throwable e) {
            MLog.error(TAG, "[getAutoScreenBrightness Throwable] "+e);
        }
        // 在已知value取值范围(-1~1)的情况下，将value转换到0到255之间
        value = (1.0f + value) / 2.0f * 255.0f;

        Log.d(TAG, "[getAutoScreenBrightness] Converted Value: " + value);
        // Example: an adjustment of -0.5 gives (1 - 0.5) / 2 * 255 = 63.75, truncated to 63; -1
        // and 1 map to 0 and 255.
        return (int) value;
    }

    /**
     * 获得手动调节模式下的亮度值
     *
     * @param activity
     *            传进来的activity
     * @return 亮度值
     */
    public static int getManualScreenBrightness(Activity activity) {
        // Returned unchanged if reading the system level throws.
        int defVal = 0;
        ContentResolver mContentResolver = activity.getContentResolver();
        int curBrightnessValue = defVal;
        try {
            curBrightnessValue = android.provider.Settings.System.getInt(mContentResolver,
                    android.provider.Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            Log.e(TAG, "Empty Catch on getManualScreenBrightness", e);
        }
        return curBrightnessValue;
    }

    /**
     * 得到屏幕的亮度
     *
     * @param activity
     *            传进来的activity
     */
    public static int getScreenBrightness(Activity activity) {
        // In automatic mode the caller gets the 0..255 mapping of the adjustment slider, not the
        // stored manual level.
        if (isAutoBrightness(activity)) {
            return getAutoScreenBrightness(activity);
        }
        return getManualScreenBrightness(activity);
    }

    /**
     * 判断当前模式是不是自动调节模式
     *
     * @param activity
     *            传进来的activity
     * @return true:自动调节模式;false:手动调节模式
     */
    public static boolean isAutoBrightness(Activity activity) {
        // Stays false when the mode setting is missing, so a missing mode counts as manual.
        boolean autoBrightness = false;
        try {
            autoBrightness = Settings.System.getInt(
                    activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE) ==
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            Log.e(TAG, "Empty Catch on isAutoBrightness", e);
        }
        return autoBrightness;
    }

    /**
     * 开启亮度自动调节模式
     * @param activity
     */
    public static void startAutoBrightness(Activity activity) {
        try {
            // Writing system settings can be rejected by the platform; any failure is only logged
            // and the mode stays as it was.
            Settings.System.putInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } catch (Exception e) {
            Log.e(TAG, "Empty Catch on startAutoBrightness", e);
        }
    }

    /**
     * 停止自动调节模式
     * @param activity
     */
    public static void stopAutoBrightness(Activity activity) {
        try {
            Settings.System.putInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        } catch (Exception e) {
            Log.e(TAG, "Empty Catch on stopAutoBrightness", e);
        }
    }

    /**
     * 只设置当前activity窗口的亮度，不保存到系统设置
     * @param activity
     * @param progress
     */
    public static void setBrightness(Activity activity, int progress) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Maps the 0..255 progress onto the window's 0..1 brightness fraction, e.g. 128
            // becomes about 0.502; values outside 0..255 are not clamped here.
            lp.screenBrightness = Float.valueOf(progress) * (1f / 255f);
            if(MLog.isDebuggable3())
            MLog.debug(TAG, "set  lp.screenBrightness == " + lp.screenBrightness);
            // The changed attributes have to be set back on the window before the new brightness
            // takes effect.
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            Log.e(TAG, "Empty Catch on setBrightness", e);
        }
    }

    /**
     * Writes the level into the system brightness setting and then notifies observers of that
     * setting's URI so they pick up the new value. Unlike setBrightness, the change outlasts the
     * window.
     */
    public static void saveBrightness(Activity activity, int progress) {
        try {
            Uri uri = android.provider.Settings.System
                    .getUriFor("screen_brightness");
            android.provider.Settings.System.putInt(
                    activity.getContentResolver(), "screen_brightness",
                    progress);
            activity.getContentResolver().notifyChange(uri, null);
        }
        catch (Exception e) {
            Log.e(TAG, "Empty Catch on saveBrightness", e);
        }
    }
}
