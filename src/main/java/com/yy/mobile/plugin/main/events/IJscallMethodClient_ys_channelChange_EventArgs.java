/*
 * Immutable pair of top and sub channel ids, kept in private fields and read through getters.
 */
package com.yy.mobile.plugin.main.events;

/**
 * A web page asked to change to channel topCid/subCid.
 */
public final class IJscallMethodClient_ys_channelChange_EventArgs {
    private final long mTopCid;
    private final long mSubCid;

    /**
     * Both parameters are long, so passing them in reverse order compiles unnoticed.
     */
    public IJscallMethodClient_ys_channelChange_EventArgs(long topCid, long subCid) {
        mTopCid = topCid;
        mSubCid = subCid;
    }

    public long getTopCid() {
        return mTopCid;
    }

    public long getSubCid() {
        return mSubCid;
    }
}
