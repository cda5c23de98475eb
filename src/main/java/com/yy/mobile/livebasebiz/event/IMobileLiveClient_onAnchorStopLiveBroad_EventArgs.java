/*
 * Immutable notice: ten public final fields, set once by the constructor and with no getters, so
 * readers use the fields directly.
 */
package com.yy.mobile.livebasebiz.event;

/** The anchor's stop-broadcast notice: the result, the room, the show's figures and the messages shown. */
public final class IMobileLiveClient_onAnchorStopLiveBroad_EventArgs {
    public final int result;
    public final long cid;
    public final long anchorUid;
    public final long timeLength;
    public final long ballotCount;
    public final long guestCount;
    /**
     * The texts are kept apart: messageAnchor and messageViewers are separate messages, and
     * errorMsg and warnText are separate again.
     */
    public final String messageAnchor;
    public final String messageViewers;
    public final String errorMsg;
    public final String warnText;

    /**
     * The order is the int result, five longs from cid to guestCount, then four Strings; two
     * same-typed arguments swapped would still compile.
     */
    public IMobileLiveClient_onAnchorStopLiveBroad_EventArgs(int result, long cid, long anchorUid, long timeLength,
            long ballotCount, long guestCount, String messageAnchor, String messageViewers, String errorMsg,
            String warnText) {
        this.result = result;
        this.cid = cid;
        this.anchorUid = anchorUid;
        this.timeLength = timeLength;
        this.ballotCount = ballotCount;
        this.guestCount = guestCount;
        this.messageAnchor = messageAnchor;
        this.messageViewers = messageViewers;
        this.errorMsg = errorMsg;
        this.warnText = warnText;
    }

}
