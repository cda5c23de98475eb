/*
 * Result of a basic user-info request: the requested uids, the returned UserInfo list, a success
 * flag, a CoreError and a tag. The constructor does not link the two lists, and it does not check
 * that success agrees with error, so a receiver must interpret them itself. The tag is passed
 * through unchanged, which lets a receiver match this result to its request.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.CoreError;
import com.garvato.core.user.UserInfo;

import java.util.List;

/**
 * 获取用户基本信息回调
 *
 */
public final class IUserClient_onRequestBasicUserInfo_EventArgs {
    public IUserClient_onRequestBasicUserInfo_EventArgs(List<Long> uids, List<UserInfo> userInfos, boolean success, CoreError error, String tag) {
        this.uids = uids;
        this.userInfos = userInfos;
        this.success = success;
        this.error = error;
        this.tag = tag;
    }
    public final String tag;
    public final CoreError error;
    public final boolean success;
    public final List<Long> uids;
    public final List<UserInfo> userInfos;

    public String getTag() {
        return this.tag;
    }

    public CoreError getError() {
        return this.error;
    }

    public boolean getSuccess() {
        return this.success;
    }

    public List<Long> getUids() {
        return this.uids;
    }

    public List<UserInfo> getUserInfos() {
        return this.userInfos;
    }
}
