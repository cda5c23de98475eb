/*
 * Holds three longs, uid, status and result, fixed at construction and exposed only through
 * getters; no code here interprets the status or result values, so handlers decide what they mean.
 */
package com.yy.mobile.plugin.main.events;

/**
 * The server answer to a push switch query of user uid.
 */
public final class ISettingClient_onQueryPushStatus_EventArgs {
    private final long mUid;
    private final long mStatus;
    private final long mResult;

    public ISettingClient_onQueryPushStatus_EventArgs(long uid, long status, long result) {
        mUid = uid;
        mStatus = status;
        mResult = result;
    }

    public long getUid() {
        return mUid;
    }

    public long getStatus() {
        return mStatus;
    }

    public long getResult() {
        return mResult;
    }
}
