/*
 * Immutable record of one user's audio state in one channel. state is matched against the three
 * codes below.
 */
package com.yy.mobile.sdkwrapper.valrelin.media.event;

public class ChannelAudioStateInfoEventArgs {
    public final long uid;
    public final long channelId;
    /**
     * Not range-checked: any int passed in is kept as is.
     */
    public final int state;

    public final static int stateStarted = 1;

    public final static int stateStopped = 2;

    public final static int stateFailed = 3;

    public ChannelAudioStateInfoEventArgs(long uid, long channelId, int state) {
        this.uid = uid;
        this.channelId = channelId;
        this.state = state;
    }
}
