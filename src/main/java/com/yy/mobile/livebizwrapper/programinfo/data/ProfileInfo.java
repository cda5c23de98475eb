/*
 * Plain public-field record of a profile result: an anchor uid, a click-triggered flag and a
 * success flag, with a logging toString.
 */
package com.yy.mobile.livebizwrapper.programinfo.data;

public class ProfileInfo {

    public long anchorUid;
    public boolean clickTriggered;

    public boolean success;

    @Override
    public String toString() {
        return "ProfileInfo [anchorUid=" + anchorUid + ", isClickTriggered=" + clickTriggered + ",success=" + success
                + "]";
    }
}
