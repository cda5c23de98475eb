/*
 * Pins the app's display settings. On API levels above M it caps densityDpi at 480, forces
 * fontScale to 1.0 and writes the result back into the context's resources. The device's initial
 * density is read by reflection, but only for a debug log line.
 */
package com.yy.mobile.ui.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Display;

import com.yy.mobile.util.log.MLog;

import java.lang.reflect.Method;

/**
 * 字体固定显示
 *
 */
public class DisplayFontUtil {
    public static final String TAG = "DisplayFontUtil";

    /**
     * 将densityDpi限制为不超过480,并将字体缩放固定为1.0.
     *
     * @param context 上下文
     */
    public static void resetDisplayDensity(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Configuration configuration = context.getResources().getConfiguration();
            // This value is only logged and is -1 if the reflective lookup failed.
            int defaultDensity = getDefaultDisplayDensity();
            MLog.debugWithObject(TAG, "densityDpi: %d,defaultDisplayDensity = %d", configuration.densityDpi,defaultDensity);
            // Example: a density of 560 becomes 480, while 420 is left as it is.
            configuration.densityDpi = Math.min(configuration.densityDpi, 480);
            configuration.fontScale = 1.0f;//字号
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        }
    }

    /**
     * 获得默认的屏幕密度
     *
     * @return 默认屏幕密度,失败时返回-1
     */
    public static int getDefaultDisplayDensity() {
        try {

            // Calls the static WindowManagerGlobal.getWindowManagerService, then
            // getInitialDisplayDensity(DEFAULT_DISPLAY) on the object it returns. Any exception,
            // such as a missing class or method, prints its trace and returns -1.
            Class<?> windowManagerGlobal = Class.forName("android.view.WindowManagerGlobal");
            Method method = windowManagerGlobal.getMethod("getWindowManagerService");
            method.setAccessible(true);
            // The method is static, so reflection ignores the receiver passed here.
            Object iWindowManagerObj = method.invoke(windowManagerGlobal);
            method = iWindowManagerObj.getClass().getMethod("getInitialDisplayDensity", int.class);
            method.setAccessible(true);
            return (int) method.invoke(iWindowManagerObj, Display.DEFAULT_DISPLAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
