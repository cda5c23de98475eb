package com.yy.mobile.plugin.main.events;

import com.garvato.core.auth.DynamicAuth;

/**
 * 下发短信验证码的结果。type: 0 sent, 1 the server refused (code and message say why), 3 a picture
 * code is needed first (dynamicAuth describes it). failed is true when the request did not succeed.
 */
public final class IAuthClient_onSmsCodeDown_EventArgs {
    public final int type;
    public final int code;
    public final String message;
    public final DynamicAuth dynamicAuth;
    public final boolean failed;

    public IAuthClient_onSmsCodeDown_EventArgs(int type, int code, String message, DynamicAuth dynamicAuth, boolean failed) {
        this.type = type;
        this.code = code;
        this.message = message;
        this.dynamicAuth = dynamicAuth;
        this.failed = failed;
    }
}
