package com.yy.mobile.http.download;

import com.yy.mobile.http.download.i.DownloadStatisticHandler;

/**
 * Holds the handler that download and unzip results are reported to (see HU.notifyListener).
 */
public class DownloadPlugin {

    public static volatile DownloadStatisticHandler listener;

    public static void setStatisticHandler(DownloadStatisticHandler handler) {
        listener = handler;
    }
}
