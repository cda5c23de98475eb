/*
 * Single-method callback that receives a file path as its result.
 */
package com.yy.mobile.http.download.i;

public interface UnzipResponseListener {
    void onResponse(String filePath);
}
