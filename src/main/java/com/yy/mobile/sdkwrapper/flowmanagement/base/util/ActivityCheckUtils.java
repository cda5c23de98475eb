package com.yy.mobile.sdkwrapper.flowmanagement.base.util;

import android.app.Activity;

/**
 * Tells whether an activity can still show UI: it exists and is neither finishing nor destroyed.
 */
public class ActivityCheckUtils {

    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean checkActivityValid(Activity activity) {
        return isActivityValid(activity);
    }
}
