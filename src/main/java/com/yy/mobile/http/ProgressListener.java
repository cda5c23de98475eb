package com.yy.mobile.http;

/**
 * Callback for download or upload progress.
 */
public interface ProgressListener {
    void onProgress(ProgressInfo progressInfo);
}
