/*
 * Immutable pair of a publisher's user id and a loss-notify flag, set once in the constructor.
 */
package com.yy.mobile.sdkwrapper.valrelin.media.event;

public class VideoPulisherLossNotifyInfoEventArgs {
    public final long uid;
    public final boolean lossNotify;

    public VideoPulisherLossNotifyInfoEventArgs(long uid, boolean lossNotify) {
        this.uid = uid;
        this.lossNotify = lossNotify;
    }
}
