/*
 * Describes a text-chat ban in a channel: which admin acted, on which user, in which sub-channel
 * and with which forbid type.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;

public class ForbitTextEventArgs extends BaseChannelInfo {

    public final long adminUid;
    public final long uid;
    public final int forbidType;
    public final long subSid;

    /**
     * Values for forbidType: one user, everyone, or cancel the ban.
     */
    public final static int FORBID_TYPE_SINGLE = 1;
    public final static int FORBID_TYPE_ALL = 2;
    public final static int FORBID_TYPE_CANCEL = 3;

    /**
     * The subSid argument goes only to the base info. subSid1 is what getSubSid returns.
     */
    public ForbitTextEventArgs(long topSid, long subSid, String subSidStr, long adminUid, long uid, long subSid1, int forbidType) {
        super(topSid, subSid, subSidStr);
        this.adminUid = adminUid;
        this.uid = uid;
        this.subSid = subSid1;
        this.forbidType = forbidType;
    }

    public long getAdminUid() {
        return adminUid;
    }

    public long getUid() {
        return uid;
    }

    public int getForbidType() {
        return forbidType;
    }

    public long getSubSid() {
        return subSid;
    }
}
