/*
 * Wraps the CoreError from a failed dynamic-token request; the field is final, and getError
 * returns it unchanged.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.CoreError;

/**
 * 获取动态密码失败。
 *
 */

public final class IAuthClient_onDynamicTokenErr_EventArgs {
    public CoreError getError() {
        return error;
    }

    public final CoreError error;

    public IAuthClient_onDynamicTokenErr_EventArgs(CoreError error) {
        this.error = error;
    }
}
