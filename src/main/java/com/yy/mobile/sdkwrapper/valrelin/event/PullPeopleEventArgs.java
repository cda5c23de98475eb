/*
 * Carries a notice that a user was pulled into a channel, with the top and sub sid of the
 * destination and an admin uid.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;

public class PullPeopleEventArgs extends BaseChannelInfo {
    public final long uid;
    public final long topSid;
    public final long subSid;
    // The admin who pulled; 0 unless set.
    public long admin;

    /**
     * The topSid and subSid fields take pulledTopSid and pulledSubSid, while the first two
     * arguments go only to the superclass. admin is never set here, so it stays 0 unless assigned
     * directly.
     */
    public PullPeopleEventArgs(long topSid, long subSid, String originChannel, long uid, long pulledTopSid, long pulledSubSid) {
        super(topSid, subSid, originChannel);
        this.uid = uid;
        this.topSid = pulledTopSid;
        this.subSid = pulledSubSid;
    }

    /**
     * 被拉的顶频道sid
     */
    public long getPulledTopSid() {
        return topSid;
    }

    /**
     * 被拉的子频道sid
     */
    public long getSubSid() {
        return subSid;
    }

    /**
     * 被拉上麦的用户uid
     */
    public long getUid() {
        return uid;
    }

    public long getAdmin() {
        return admin;
    }
}
