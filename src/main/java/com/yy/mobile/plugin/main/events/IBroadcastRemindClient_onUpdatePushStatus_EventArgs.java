package com.yy.mobile.plugin.main.events;

/**
 * The server answer to a push switch update of user uid, for the broadcast reminder.
 */
public final class IBroadcastRemindClient_onUpdatePushStatus_EventArgs {
    private final long mUid;
    private final long mStatus;
    private final long mResult;

    public IBroadcastRemindClient_onUpdatePushStatus_EventArgs(long uid, long status, long result) {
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
