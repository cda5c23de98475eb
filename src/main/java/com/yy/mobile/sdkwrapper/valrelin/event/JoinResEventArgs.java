/*
 * Reports the result of joining a channel: whether it succeeded, the error code and reason, and
 * the channel ids. The ids can differ from the requested ones, according to the field comments.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;

public class JoinResEventArgs extends BaseChannelInfo {

    //true登录成功；false登陆失败
    public final boolean success;

    //登陆成功或失败以后都有可能有出现sid != asid情况
    public final long rootSid;
    public final long asid;
    public final long subSid;

    //登陆成功为0，登陆失败为错误码
    public final int errId;
    public final String reason;

    /**
     * Stores the result values as final fields. The channel ids go both to the base info and to
     * rootSid, asid and subSid, which the getters expose.
     */
    public JoinResEventArgs(long topSid, long subSid, String subSidStr, boolean success, int errId, long rootSid, long asid, String reason) {
        super(topSid, subSid, subSidStr);
        this.success = success;
        this.errId = errId;
        this.rootSid = rootSid;
        this.asid = subSid;
        this.subSid = asid;
        this.reason = reason;
    }

    public long getAsid() {
        return asid;
    }

    public int getErrId() {
        return errId;
    }

    public String getReason() {
        return reason;
    }

    public long getRootSid() {
        return rootSid;
    }

    public long getSubSid() {
        return subSid;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Builds a debug string with every field except the base channel info.
     */
    @Override
    public String toString() {
        return "JoinResEventArgs{" +
                "mSuccess=" + success +
                ", mErrId=" + errId +
                ", mRootSid=" + rootSid +
                ", mAsid=" + asid +
                ", mSubSid=" + subSid +
                ", mReason='" + reason + '\'' +
                '}';
    }
}
