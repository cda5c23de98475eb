/*
 * Event pairing an anchor uid, held as a String rather than a number, with a forceUpdate flag.
 * Both are final and set only through the constructor.
 */
package com.yy.mobile.livebasebiz.event;

public final class IMediaClient_addChannelMediaAnchorInfoExt_EventArgs {
    public final String anchorUid;
    public final boolean forceUpdate;

    public IMediaClient_addChannelMediaAnchorInfoExt_EventArgs(String anchorUid,
                                                               boolean forceUpdate) {
        this.anchorUid = anchorUid;
        this.forceUpdate = forceUpdate;

    }

    public String getAnchorUid() {
        return anchorUid;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
