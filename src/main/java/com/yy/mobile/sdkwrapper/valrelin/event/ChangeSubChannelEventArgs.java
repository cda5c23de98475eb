/*
 * Describes a sub-channel change. It carries a change type, a root channel id and channel ids,
 * both in the base channel info and in its own final fields.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;

public class ChangeSubChannelEventArgs extends BaseChannelInfo {

    public final int changeType;
    public final long rootSid;
    /**
     * Declared here as well as passed to the base constructor, so getTopSid reads this field.
     */
    public final long topSid;

    public final long sid;
    public final long subSid;

    /**
     * The topSid argument goes both to super and to this class's own field. The subSid and sid
     * arguments feed the base info and the final fields below.
     */
    public ChangeSubChannelEventArgs(long topSid, long subSid, String subSidStr, int changeType, long rootSid, long sid) {
        super(topSid, subSid, subSidStr);
        this.changeType = changeType;
        this.rootSid = rootSid;
        this.topSid = topSid;
        this.sid = subSid;
        this.subSid = sid;
    }

    public long getSid() {
        return sid;
    }

    public int getChangeType() {
        return changeType;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getSubSid() {
        return subSid;
    }

    public long getRootSid() {
        return rootSid;
    }
}
