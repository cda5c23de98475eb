/*
 * Wraps the DynamicAuth from a successful dynamic-token request, set once in the constructor and
 * exposed through both the field and the getter.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.auth.DynamicAuth;

/**
 *
 * 获取动态密码成功。
 */

public final class IAuthClient_onDynamicToken_EventArgs {

    public DynamicAuth getDynamicAuth() {
        return dynamicAuth;
    }

    public final DynamicAuth dynamicAuth;

    public IAuthClient_onDynamicToken_EventArgs(DynamicAuth dynamicAuth) {
        this.dynamicAuth = dynamicAuth;
    }
}
