package com.duowan.mobile.entlive.events;

/**
 * Replay progress of the video at url: play position, total duration and buffered position, in ms.
 */
public final class IMobileLiveReplayClient_onReplayTimeChanged_EventArgs {
    private final String url;
    private final int playTime;
    private final int duration;
    private final int bufferTime;

    public IMobileLiveReplayClient_onReplayTimeChanged_EventArgs(String url, int playTime, int duration, int bufferTime) {
        this.url = url;
        this.playTime = playTime;
        this.duration = duration;
        this.bufferTime = bufferTime;
    }

    public int getPlayTime() {
        return playTime;
    }

    /** The play position, as {@link #getPlayTime()}. */
    public int getTime() {
        return playTime;
    }

    public int getBufferTime() {
        return bufferTime;
    }

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }
}
