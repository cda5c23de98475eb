/*
 * Channel join parameters: the logging-in uid, top and sub channel ids, an aid, a template id and
 * a free-form join context. Shorter constructors delegate to the full one, defaulting aid and
 * templateId to 0 and the context to an empty string. Equality keys on topSid, subSid and aid
 * only, so the same channel joined with different uids, templates or contexts compares equal.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public class FlowChannelInfo {

    public long loginUid;
    public long topSid;
    public long subSid;
    public long aid;
    public long templateId;
    public String joinChannelContext;

    public FlowChannelInfo(long loginUid, long topSid, long subSid) {
        this(loginUid, topSid, subSid, 0L, 0L, "");
    }

    public FlowChannelInfo(long loginUid, long topSid, long subSid, long aid) {
        this(loginUid, topSid, subSid, aid, 0L, "");
    }

    /**
     * A String fourth argument selects this overload over the long aid one, and aid stays 0.
     */
    public FlowChannelInfo(long loginUid, long topSid, long subSid, String joinChannelContext) {
        this(loginUid, topSid, subSid, 0L, 0L, joinChannelContext);
    }

    public FlowChannelInfo(long loginUid, long topSid, long subSid, long aid, long templateId, String joinChannelContext) {
        this.loginUid = loginUid;
        this.topSid = topSid;
        this.subSid = subSid;
        this.aid = aid;
        this.templateId = templateId;
        this.joinChannelContext = joinChannelContext;
    }

    public long getLoginUid() {
        return loginUid;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getSubSid() {
        return subSid;
    }

    public long getAid() {
        return aid;
    }

    public long getTemplateId() {
        return templateId;
    }

    /**
     * templateId is outside equals and hashCode, so changing it leaves an instance's equality and
     * hash bucket unchanged.
     */
    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public String getJoinChannelContext() {
        return joinChannelContext;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || FlowChannelInfo.class != o.getClass()) return false;
        FlowChannelInfo that = (FlowChannelInfo) o;
        if (topSid != that.topSid) return false;
        if (subSid != that.subSid) return false;
        return aid == that.aid;
    }

    /**
     * Uses the same three fields as equals, folding each long's high and low halves with XOR and
     * mixing with 31. For example, topSid 5 with subSid and aid 0 gives 5, then 155, then 4805.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (int) (topSid ^ (topSid >>> 32));
        result = 31 * result + (int) (subSid ^ (subSid >>> 32));
        result = 31 * result + (int) (aid ^ (aid >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "FlowChannelInfo{" +
                "mLoginUid=" + loginUid +
                ", mTopSid=" + topSid +
                ", mSubSid=" + subSid +
                ", mAid=" + aid +
                ", templateId=" + templateId +
                ", joinChannelContext='" + joinChannelContext + '\'' +
                '}';
    }
}
