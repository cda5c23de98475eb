/*
 * Two longs, bytes sent so far and total bytes, read via getters; for example, progress 512 of
 * total 2048 is one quarter done.
 */
package com.yy.mobile.plugin.main.events;

/**
 * Download progress of a version update, in bytes.
 */
public final class IUpdateClient_onUpdateProgress_EventArgs {
    private final long mProgress;
    private final long mTotal;

    public IUpdateClient_onUpdateProgress_EventArgs(long progress, long total) {
        mProgress = progress;
        mTotal = total;
    }

    public long getProgress() {
        return mProgress;
    }

    public long getTotal() {
        return mTotal;
    }
}
