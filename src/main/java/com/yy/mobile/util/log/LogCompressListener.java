package com.yy.mobile.util.log;

/**
 * Result of packing the log files into a zip.
 */
public interface LogCompressListener {

    void onCompressFinished(String packPath);

    void onCompressError(int errNo);
}
