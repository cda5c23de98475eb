/*
 * Pairs a uid with its changed UserInfo. Both are final and set only by the constructor, and the
 * getters return the same values as the public fields.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.user.UserInfo;

/**
 * 用户详细资料发生变化
 *
 */
public final class IUserClient_onImUserInfoChanged_EventArgs {
    public IUserClient_onImUserInfoChanged_EventArgs(long uid, UserInfo info) {
        this.uid = uid;
        this.userInfo = info;
    }
    public final UserInfo userInfo;
    public final long uid;

    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    public long getUid() {
        return this.uid;
    }
}
