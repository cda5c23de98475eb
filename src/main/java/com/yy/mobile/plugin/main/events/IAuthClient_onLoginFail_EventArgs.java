/*
 * Immutable login-failure record holding a CoreError, the third-party login type and a reason
 * string.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.bizmodel.login.ThirdType;
import com.garvato.core.CoreError;

/**
 * 登录失败。
 *
 */

public final class IAuthClient_onLoginFail_EventArgs {

    public CoreError getError() {
        return error;
    }

    public final CoreError error;
    public final ThirdType thirdType;

    public String getReason() {
        return reason;
    }

    public final String reason;

    /**
     * The two-argument form sets reason to an empty string, so getReason returns a non-null value
     * even when no reason was given.
     */
    public IAuthClient_onLoginFail_EventArgs(CoreError error, ThirdType thirdType) {
        this.error = error;
        this.thirdType = thirdType;
        this.reason = "";
    }

    public ThirdType getThirdType() {
        return thirdType;
    }

    /**
     * The full form stores reason exactly as passed, which may be null.
     */
    public IAuthClient_onLoginFail_EventArgs(CoreError error, ThirdType thirdType, String reason) {
        this.error = error;
        this.thirdType = thirdType;
        this.reason = reason;
    }
}
