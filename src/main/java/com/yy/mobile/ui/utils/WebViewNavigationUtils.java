/*
 * Decides whether a web page is the weekly page and whether weekly navigation may be offered now.
 * That needs the URL to match, the live core to be connected and activity sliding to be enabled.
 */
package com.yy.mobile.ui.utils;

import android.text.TextUtils;

import com.yy.mobile.main.activity.IActivitySlideCore;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.mobilelive.IMobileLiveCore;

/**
 * @Title: NavigationWeb页面导航
 */
public class WebViewNavigationUtils {

    public static final String TAG = "WebViewNavigationUtils";

    public static boolean isWeeklyPageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Matches by substring, so any URL containing this address, including ones with query
        // strings, counts.
        return (url.contains("https://weekly.example/weekly/index.html"));
    }

    /**
     * Missing cores count as not connected or not enabled, so the result is false without either
     * core.
     */
    public static boolean isWeeklyNavigationAvailable(String url) {
        boolean isConnected = false;
        if (ICoreManagerBase.getCore(IMobileLiveCore.class) != null) {
            isConnected = ICoreManagerBase.getCore(IMobileLiveCore.class).isConnected();
        }
        boolean isEnabled = false;
        if (ICoreManagerBase.getCore(IActivitySlideCore.class) != null) {
            isEnabled = ICoreManagerBase.getCore(IActivitySlideCore.class).isSlideEnabled();
        }
        return isEnabled && isWeeklyPageUrl(url) && isConnected;
    }
}
