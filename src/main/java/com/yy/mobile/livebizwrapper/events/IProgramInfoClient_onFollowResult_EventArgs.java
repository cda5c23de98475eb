package com.yy.mobile.livebizwrapper.events;

/**
 * The result of following (or reading the follow state of) the anchor: who asked (fromStr),
 * whether a click started it, and whether the user now follows.
 */
public final class IProgramInfoClient_onFollowResult_EventArgs {
    public final long anchorUid;
    public final String fromStr;
    public final boolean isClickTriggered;
    public final boolean success;

    public IProgramInfoClient_onFollowResult_EventArgs(long anchorUid, String fromStr, boolean isClickTriggered,
                                                        boolean success) {
        this.anchorUid = anchorUid;
        this.fromStr = fromStr;
        this.isClickTriggered = isClickTriggered;
        this.success = success;
    }
}
