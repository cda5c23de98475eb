/*
 * Event carrying a uid and a stopped flag. The constructor takes uid first and then stopped, the
 * reverse of the order in which the fields are declared.
 */
package com.yy.mobile.livebasebiz.event;

public final class IMediaClient_onMobileLivePublishLossNotify_EventArgs {
    public final boolean stopped;
    public final long uid;

    public IMediaClient_onMobileLivePublishLossNotify_EventArgs(long uid,
                                                                boolean stopped) {
        this.uid = uid;
        this.stopped = stopped;

    }

    public boolean isStopped() {
        return stopped;
    }

    public long getUid() {
        return uid;
    }
}
