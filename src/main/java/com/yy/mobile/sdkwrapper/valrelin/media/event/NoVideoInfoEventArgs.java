/*
 * Immutable user id plus state code; nothing here defines which state values exist.
 */
package com.yy.mobile.sdkwrapper.valrelin.media.event;

public class NoVideoInfoEventArgs {
    public final long uid;
    public final int state;

    public NoVideoInfoEventArgs(long uid, int state) {
        this.uid = uid;
        this.state = state;
    }
}
