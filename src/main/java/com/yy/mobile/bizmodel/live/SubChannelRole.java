/*
 * Immutable pair of a sub-channel id and a role code: both fields are final and set once in the
 * constructor.
 */
package com.yy.mobile.bizmodel.live;

/**
 * 用户在一个子频道里的角色。
 */
public class SubChannelRole {

    public final long subSid;
    public final int roler;

    public SubChannelRole(long subSid, int roler) {
        this.subSid = subSid;
        this.roler = roler;
    }

    public long getSubSid() {
        return subSid;
    }

    public int getRoler() {
        return roler;
    }

    @Override
    public String toString() {
        // Prints, e.g., SubChannelRole{subSid=5, roler=2}.
        return "SubChannelRole{subSid=" + subSid + ", roler=" + roler + '}';
    }
}
