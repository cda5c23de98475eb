/*
 * Result of a detailed user-info request for one uid: the UserInfo, a success flag and a
 * CoreError. The constructor checks nothing, so a receiver should test success before relying on
 * userInfo or error.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.CoreError;
import com.garvato.core.user.UserInfo;

/**
 * 获取用户详细资料回调
 *
 */
public final class IUserClient_onRequestDetailUserInfo_EventArgs {
    public IUserClient_onRequestDetailUserInfo_EventArgs(long uid, UserInfo userInfo, boolean success, CoreError error) {
        this.uid = uid;
        this.userInfo = userInfo;
        this.success = success;
        this.error = error;
    }
    public final CoreError error;
    public final UserInfo userInfo;
    public final boolean success;
    public final long uid;

    public CoreError getError() {
        return this.error;
    }

    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    public boolean getSuccess() {
        return this.success;
    }

    public long getUid() {
        return this.uid;
    }
}
