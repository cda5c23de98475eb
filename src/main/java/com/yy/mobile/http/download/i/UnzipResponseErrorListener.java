/*
 * Single-method callback that takes an error message string.
 */
package com.yy.mobile.http.download.i;

public interface UnzipResponseErrorListener {

    void onErrorResponse(String msg);
}
