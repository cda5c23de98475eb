package com.yy.mobile.plugin.main.events;

/**
 * 登录成功。
 *
 */

public final class IAuthClient_onLoginSucceed_EventArgs {

    public final long uid;
    public final String extra;

    public IAuthClient_onLoginSucceed_EventArgs(long uid) {
        this.uid = uid;
        // The uid-only form sets extra to an empty string; the two-argument form stores extra
        // unchecked.
        this.extra = "";
    }

    public String getExtra() {
        return extra;
    }

    public long getUid() {
        return uid;
    }

    public IAuthClient_onLoginSucceed_EventArgs(long uid, String extra) {
        this.uid = uid;
        this.extra = extra;
    }

    /** The login request code (where the login was asked from), read under these names too. */
    public String getSource() {
        return extra;
    }

    public String getLoginFrom() {
        return extra;
    }
}
