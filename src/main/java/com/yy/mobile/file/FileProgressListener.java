/*
 * Receives progress; BaseFileRequest posts it to the processor's handler.
 */
package com.yy.mobile.file;

public interface FileProgressListener {
    void onProgress(FileProgressInfo info);
}
