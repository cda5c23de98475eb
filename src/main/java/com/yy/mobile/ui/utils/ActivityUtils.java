package com.yy.mobile.ui.utils;

import android.app.Activity;
import android.content.Context;

import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;

import tv.athena.util.common.ScreenUtils;

/** Activity checks: still usable for UI, and the app's current orientation. */
public class ActivityUtils {

    public static boolean isActivityValid(Activity activity) {
        return ActivityCheckUtils.isActivityValid(activity);
    }

    public static boolean isValid(Activity activity) {
        return isActivityValid(activity);
    }

    /** A context that is not an activity counts as invalid. */
    public static boolean isValidActivity(Context context) {
        return context instanceof Activity && isActivityValid((Activity) context);
    }

    public static boolean isLandscape() {
        return ScreenUtils.isLandscape();
    }

    public static boolean isPortrait() {
        return ScreenUtils.isPortrait();
    }
}
