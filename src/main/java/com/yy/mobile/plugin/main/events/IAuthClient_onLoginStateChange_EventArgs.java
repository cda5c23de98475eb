/*
 * Carries the new LoginStateType after a login state change, fixed in the constructor and returned
 * by getState.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.bizmodel.login.LoginStateType;

/**
 * 登录状态变化触发。
 *
 */

public final class IAuthClient_onLoginStateChange_EventArgs {

    public final LoginStateType state;

    public LoginStateType getState() {
        return state;
    }

    public IAuthClient_onLoginStateChange_EventArgs(LoginStateType state) {
        this.state = state;
    }
}
