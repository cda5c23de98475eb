/*
 * Entry point to start a download from its parameters, or cancel one by URL.
 */
package com.yy.mobile.http.download.i;

import com.yy.mobile.http.download.DownLoadParams;

public interface DownloadManagerApi {

    void startDownload(DownLoadParams downLoadParams);

    void cancel(String url);
}
