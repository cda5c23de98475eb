/*
 * Overrides the app foreground/background and page show/hide callbacks of
 * DefaultSwanAppLifecycleImpl. Each one only writes a debug log line when SwanAppLibConfig.DEBUG
 * is set and ignores its appId or pagePath argument.
 */
package com.baidu.xirang.swanapp.impl.page;

import android.util.Log;

import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppLifecycleImpl;

public class SwanAppLifecycleImpl extends DefaultSwanAppLifecycleImpl {
    private static final String TAG = "SwanAppLifecycleImpl";
    /**
     * Read once when the class loads, so logging is on or off for the whole process.
     */
    private static final boolean DEBUG = SwanAppLibConfig.DEBUG;

    @Override
    public void onAppForeground(String appId) {
        if (DEBUG) Log.e(TAG, "onAppForeground");
    }

    @Override
    public void onAppBackground(String appId) {
        if (DEBUG) Log.e(TAG, "onAppBackground");
    }

    @Override
    public void onPageShow(String pagePath) {
        if (DEBUG) Log.e(TAG, "onPageLoad");
    }

    @Override
    public void onPageHide(String pagePath) {
        if (DEBUG) Log.e(TAG, "onPageUnload");
    }
}
