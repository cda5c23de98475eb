package com.yy.mobile.util;

import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;

/**
 * App-wide helpers.
 */
public class AppHelperUtils {
    private static final String TAG = "AppHelperUtils";

    /** Ends the app: finishes every open activity, then ends this process. */
    public static void exitApp() {
        MLog.info(TAG, "exitApp");
        YYActivityManager.INSTANCE.finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
