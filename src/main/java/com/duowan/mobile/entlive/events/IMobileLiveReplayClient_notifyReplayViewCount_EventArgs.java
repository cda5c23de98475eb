/*
 * Carries one long view count, fixed at construction and returned unchanged by getViewCount; no
 * range check is made.
 */
package com.duowan.mobile.entlive.events;

public final class IMobileLiveReplayClient_notifyReplayViewCount_EventArgs {
    public final long viewCount;

    public IMobileLiveReplayClient_notifyReplayViewCount_EventArgs(long viewCount) {
        this.viewCount = viewCount;
    }

    public long getViewCount() {
        return viewCount;
    }
}
