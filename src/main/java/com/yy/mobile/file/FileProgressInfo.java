package com.yy.mobile.file;

/**
 * Bytes done and the total of a file request.
 */
public class FileProgressInfo {

    private final long progress;
    private final long total;

    public FileProgressInfo(long progress, long total) {
        this.progress = progress;
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public long getTotal() {
        return total;
    }
}
