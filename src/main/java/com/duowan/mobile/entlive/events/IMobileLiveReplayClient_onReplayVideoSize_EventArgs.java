/*
 * Immutable wrapper for one MediaVideoViewSize reference; final fixes which object is held, not
 * the contents of that object.
 */
package com.duowan.mobile.entlive.events;

import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSize;

public final class IMobileLiveReplayClient_onReplayVideoSize_EventArgs {
    public final MediaVideoViewSize videoSize;

    public IMobileLiveReplayClient_onReplayVideoSize_EventArgs(MediaVideoViewSize videoSize) {
        this.videoSize = videoSize;
    }

    public MediaVideoViewSize getVideoSize() {
        return videoSize;
    }
}
