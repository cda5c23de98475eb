package com.yy.mobile.http.download.i;

/**
 * Told when an unzip task has finished, whatever its result.
 */
public interface UnzipListener {
    void onFinish();
}
