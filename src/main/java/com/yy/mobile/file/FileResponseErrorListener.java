/*
 * Receives the FileRequestException that BaseFileRequest.setError posts.
 */
package com.yy.mobile.file;

public interface FileResponseErrorListener {
    void onError(FileRequestException exception);
}
