/*
 * Opens the noble center web page at LiveUriProvider.nobleUserUrl in a window through the
 * inherited YYJumpWebUtils helper.
 */
package com.yy.mobile.ui.utils;

import android.app.Activity;

import com.yy.mobile.util.YYJumpWebUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.url.LiveUriProvider;

public class JumpWebUtils extends YYJumpWebUtils {
    public static final String TAG = "JumpWebUtils";

    public static void toNobleCenter(Activity activity) {
        MLog.info(TAG, "#toNobleCenter 2");
        YYJumpWebUtils.toWindowWithDefaultRatio(activity,LiveUriProvider.nobleUserUrl);
    }

    public static void toNobleCenter() {
        MLog.info(TAG, "#toNobleCenter 1");
        // Delegates with a null activity, and the cast names the Activity overload explicitly. How
        // a null activity is handled is up to toWindowWithDefaultRatio.
        JumpWebUtils.toNobleCenter((Activity) null);
    }
}
