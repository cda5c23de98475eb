/*
 * Wraps the CoreError for a failed login that ended the session; it is set once and read by
 * getError.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.CoreError;

/**
 * 登录失败，会话结束。
 *
 */

public final class IAuthClient_onLoginFailSessionEnd_EventArgs {
    public CoreError getError() {
        return error;
    }

    public final CoreError error;

    public IAuthClient_onLoginFailSessionEnd_EventArgs(CoreError error) {
        this.error = error;
    }
}
