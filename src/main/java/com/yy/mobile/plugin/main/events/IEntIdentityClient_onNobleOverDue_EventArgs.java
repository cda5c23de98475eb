package com.yy.mobile.plugin.main.events;

/**
 * A noble's overdue notice: the server's notice type, text and url arrive as isOverDue, overTime
 * and nowTime, and its remaining days as renewNum.
 */
public final class IEntIdentityClient_onNobleOverDue_EventArgs {
    private final int mResult;
    private final long mUid;
    private final int mIsOverDue;
    private final String mOverTime;
    private final String mNowTime;
    private final int mRenewNum;

    public IEntIdentityClient_onNobleOverDue_EventArgs(int result, long uid, int isOverDue, String overTime, String nowTime, int renewNum) {
        mResult = result;
        mUid = uid;
        mIsOverDue = isOverDue;
        mOverTime = overTime;
        mNowTime = nowTime;
        mRenewNum = renewNum;
    }

    public int getResult() {
        return mResult;
    }

    public long getUid() {
        return mUid;
    }

    public int getIsOverDue() {
        return mIsOverDue;
    }

    public String getOverTime() {
        return mOverTime;
    }

    public String getNowTime() {
        return mNowTime;
    }

    public int getRenewNum() {
        return mRenewNum;
    }
}
