package com.baidu.xirang.swanapp;

import android.text.TextUtils;

import com.baidu.swan.facade.launcher.SwanAppLaunchHelper;

/**
 * Opens mini programs through the mini-program runtime.
 */
public class SwanAppHelper {

    public static void launchSwanApp(String appId) {
        if (!TextUtils.isEmpty(appId)) {
            SwanAppLaunchHelper.launch(appId);
        }
    }
}
