/*
 * Carries one long video id in a final field, set by the constructor and returned unchanged by the
 * getter.
 */
package com.yy.mobile.plugin.main.events;

/**
 * IShenquClient.java interface onPlayVideoDeleted() method's arguments
 */
public final class IShenquClient_onPlayVideoDeleted_EventArgs {

    public final long videoId;

    public IShenquClient_onPlayVideoDeleted_EventArgs(long videoId) {
        this.videoId = videoId;
    }

    public long getVideoId() {
        return this.videoId;
    }

}
