/*
 * Callback reporting a URL, its time cost and a result code.
 */
package com.yy.mobile.http.download.i;

public interface DownloadStatisticHandler {
    void onStatistic(String httpUrl, long timeCost, String resultCode);
}
