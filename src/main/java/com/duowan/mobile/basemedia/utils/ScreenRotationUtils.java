/*
 * Hooks the shared screen-rotation utility so that when a LiveTemplateActivity turns portrait or
 * landscape, the basic function core gets position 1 or 2. The sensor rotation helper is then
 * locked to that activity with the matching landscape flag. Each inject call registers another
 * listener object. The remaining methods are thin wrappers over the same utility, plus an
 * orientation query.
 */
package com.duowan.mobile.basemedia.utils;

import android.app.Activity;
import android.content.res.Configuration;

import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;

public class ScreenRotationUtils {
    public static final String TAG = "media-ScreenRotationUtils";

    public static void inject() {
        MLog.info(TAG, "ScreenRotationUtils inject");
        com.yy.mobile.util.screen.ScreenRotationUtils.addInterceptListener(new com.yy.mobile.util.screen.ScreenRotationUtils.RotateInterceptListener() {
            @Override
            public void onScreenPortrait(Activity activity) {
                // Activities of any other type are ignored by this listener.
                if (activity instanceof LiveTemplateActivity) {
                    if (CoreFactory.getCore(IBasicFunctionCore.class) != null) {
                        // Portrait maps to position 1 here, and landscape maps to 2 below. The
                        // null check lets this run when that core is not registered.
                        CoreFactory.getCore(IBasicFunctionCore.class).setPosition(1);
                    }
                    SensorScreenRotateUtils.getInstance().lockToActivity(activity);
                    SensorScreenRotateUtils.getInstance().setLandscapeForActivity(activity, false);
                }
            }

            @Override
            public void onScreenLandscape(Activity activity) {
                if (activity instanceof LiveTemplateActivity) {
                    if (CoreFactory.getCore(IBasicFunctionCore.class) != null) {
                        CoreFactory.getCore(IBasicFunctionCore.class).setPosition(2);
                    }
                    SensorScreenRotateUtils.getInstance().lockToActivity(activity);
                    SensorScreenRotateUtils.getInstance().setLandscapeForActivity(activity, true);
                }
            }
        });
    }

    /**
     * Despite the method names, enabling rotation forces landscape and disabling it forces
     * portrait.
     */
    public static void enableRotation(Activity activity) {
        com.yy.mobile.util.screen.ScreenRotationUtils.setScreenLandscape(activity);
    }

    public static void disableRotation(Activity activity) {
        com.yy.mobile.util.screen.ScreenRotationUtils.setScreenPortrait(activity);
    }

    public static void setRotationLocked(Activity activity, boolean locked) {
        com.yy.mobile.util.screen.ScreenRotationUtils.setNavigationState(activity, locked);
    }

    /**
     * Returns null rather than false when reading the configuration throws, so callers must check
     * for null before unboxing. Any orientation other than portrait gives false.
     */
    public static Boolean isPortrait(Activity activity) {
        Boolean ret = null;
        try {
            ret = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        } catch (Exception e) {
            MLog.errorWithThrowableTag(TAG, "isPortrait failed, exception: %s", e, new Object[0]);
        }
        // The result is logged on every call, including the null case.
        MLog.infoTagged(TAG, "isPortrait called: %b", ret);
        return ret;
    }
}
