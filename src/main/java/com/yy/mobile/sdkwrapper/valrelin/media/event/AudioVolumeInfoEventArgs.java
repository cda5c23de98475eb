/*
 * Immutable pair of a user id and that user's volume, both fixed at construction.
 */
package com.yy.mobile.sdkwrapper.valrelin.media.event;

public class AudioVolumeInfoEventArgs {
    public final long uid;
    public final int volume;

    public AudioVolumeInfoEventArgs(long uid, int volume) {
        this.uid = uid;
        this.volume = volume;
    }
}
