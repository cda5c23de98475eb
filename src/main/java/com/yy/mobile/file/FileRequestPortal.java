package com.yy.mobile.file;

import android.content.Context;

/**
 * Entry point for getting the file processor and submitting requests.
 */
public interface FileRequestPortal {

    FileProcessor getFileProcessor();

    FileRequest addRequest(FileRequest request);

    void init(Context context);
}
