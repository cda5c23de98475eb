/*
 * Immutable pair of a user id and a replay count, kept private and read only through the two
 * getters.
 */
package com.yy.mobile.plugin.main.events;

/**
 * The number of replays user uid has.
 */
public final class IMobileLiveLinkClient_onGetReplayNum_EventArgs {
    private final long mUid;
    private final int mReplayNum;

    public IMobileLiveLinkClient_onGetReplayNum_EventArgs(long uid, int replayNum) {
        mUid = uid;
        mReplayNum = replayNum;
    }

    public long getUid() {
        return mUid;
    }

    public int getReplayNum() {
        return mReplayNum;
    }
}
