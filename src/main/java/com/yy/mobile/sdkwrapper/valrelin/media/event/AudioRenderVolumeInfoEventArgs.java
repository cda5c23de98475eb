/*
 * An immutable value: uid and volume are set once by the constructor and only read back through
 * the getters, or printed together by toString for logging.
 */
package com.yy.mobile.sdkwrapper.valrelin.media.event;

/**
 * The volume at which one user's audio is being played.
 */
public class AudioRenderVolumeInfoEventArgs {
    private final long uid;
    private final int volume;

    public AudioRenderVolumeInfoEventArgs(long uid, int volume) {
        this.uid = uid;
        this.volume = volume;
    }

    public long getUid() {
        return uid;
    }

    public int getVolume() {
        return volume;
    }

    @Override
    public String toString() {
        return "AudioRenderVolumeInfoEventArgs{uid=" + uid + ", volume=" + volume + '}';
    }
}
