/*
 * Callback that reports the outcome of a music download as an integer code.
 */
package com.garvato.core.mobilelive;

/**
 * 描述:	下载音乐回调
 */

public interface OnDownloadMusicResult {
    int codeHundred = 100;
    int codeTwoHundred = 200;
    void onResult(int code);
}
