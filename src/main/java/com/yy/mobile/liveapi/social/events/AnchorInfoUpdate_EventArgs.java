package com.yy.mobile.liveapi.social.events;

/**
 * The room's anchor changed to uid; 0 means there is no anchor now.
 */
public class AnchorInfoUpdate_EventArgs {

    public final long uid;

    public AnchorInfoUpdate_EventArgs(long uid) {
        this.uid = uid;
    }
}
