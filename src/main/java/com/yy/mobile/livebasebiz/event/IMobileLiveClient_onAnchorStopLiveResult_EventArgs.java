package com.yy.mobile.livebasebiz.event;

/**
 * IMobileLiveClient onAnchorStopLiveResult: the anchor's live has stopped, with the result code,
 * how long it ran and the ballot and guest counts of the session.
 */
public final class IMobileLiveClient_onAnchorStopLiveResult_EventArgs {
    private final int result;
    private final long timeLength;
    private final long ballotCount;
    private final long guestCount;

    public IMobileLiveClient_onAnchorStopLiveResult_EventArgs(int result, long timeLength, long ballotCount, long guestCount) {
        this.result = result;
        this.timeLength = timeLength;
        this.ballotCount = ballotCount;
        this.guestCount = guestCount;
    }

    public int getResult() {
        return result;
    }

    public long getTimeLength() {
        return timeLength;
    }

    public long getBallotCount() {
        return ballotCount;
    }

    public long getGuestCount() {
        return guestCount;
    }
}
