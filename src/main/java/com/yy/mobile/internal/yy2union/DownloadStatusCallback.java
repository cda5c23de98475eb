/*
 * Receives, as one boolean, whether a library download succeeded.
 */
package com.yy.mobile.internal.yy2union;

public interface DownloadStatusCallback {
    void onLibDownloadResult(boolean isSuccess);
}
