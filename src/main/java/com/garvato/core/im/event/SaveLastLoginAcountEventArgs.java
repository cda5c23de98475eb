/*
 * Immutable event carrying the online state, taken from UserInfo.OnlineState, to save with the
 * last login account.
 */
package com.garvato.core.im.event;

import com.garvato.core.user.UserInfo;

public final class SaveLastLoginAcountEventArgs {
    public final UserInfo.OnlineState onlineState;

    public SaveLastLoginAcountEventArgs(UserInfo.OnlineState onlineState) {
        this.onlineState = onlineState;
    }

    public UserInfo.OnlineState getOnlineState() {
        return onlineState;
    }

}
