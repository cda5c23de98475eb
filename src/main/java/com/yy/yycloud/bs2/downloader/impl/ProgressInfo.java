/*
 * Holds a transfer's progress and total as mutable longs and derives the completed fraction from
 * them.
 */
package com.yy.yycloud.bs2.downloader.impl;

public class ProgressInfo {
    public long progress;
    public long total;

    public ProgressInfo(long progress, long total) {
        this.progress = progress;
        this.total = total;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getProgress() {
        return progress;
    }

    public long getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return "ProgressInfo{" +
                "progress=" + progress +
                ", total=" + total +
                '}';
    }

    public float getFraction() {
        // A zero total gives 0 rather than dividing by zero; otherwise 25 of 100 gives 0.25, with
        // no clamp at one.
        if (total == 0) {
            return 0f;
        }
        return progress / (float) total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
