/*
 * Carries one int progress value, stored as given; the class applies no bounds to it.
 */
package com.duowan.mobile.entlive.events;

public final class IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs {
    public final int progress;

    public IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
