/*
 * Holds one user's playback delay. Unlike the other event holders, its fields stay public and
 * writable.
 */
package com.yy.mobile.sdkwrapper.valrelin.media.event;

public class VideoPlayDelayInfoEventArgs {
    public long uid = 0;
    public int delay = 0;

    public VideoPlayDelayInfoEventArgs(long uid, int delay) {
        this.uid = uid;
        this.delay = delay;
    }
}
