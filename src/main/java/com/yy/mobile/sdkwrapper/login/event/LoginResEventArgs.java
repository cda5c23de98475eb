/*
 * Pairs a login result type with its numeric code in two final fields.
 */
package com.yy.mobile.sdkwrapper.login.event;

import com.yy.mobile.bizmodel.login.LoginResType;

public class LoginResEventArgs {
    public final LoginResType type;
    public final int code;

    public LoginResEventArgs(LoginResType type, int code) {
        this.type = type;
        this.code = code;
    }
}
