/*
 * Holds prefix and result-code strings for download and unzip statistics, and forwards statistic
 * events to the listener registered on DownloadPlugin, dropping them when none is set.
 */
package com.yy.mobile.http.download.utils;

import com.yy.mobile.http.download.DownloadPlugin;

public class HU {

    public static String DOWNLOAD_PREFIX = "download_";
    public static String UNZIP_PREFIX = "unzip_";

    public static String CODE_SUCCESS = "0";
    public static String CODE_FAILURE = "-1";

    public static void notifyListener(String msg, long type, String errorCode) {
        if (DownloadPlugin.listener != null) {
            DownloadPlugin.listener.onStatistic(msg, type, errorCode);
        }
    }

}
