/*
 * Carries a login failure code and message in final fields that are set once.
 */
package com.yy.mobile.sdkwrapper.login.event;

/**
 * 登录失败事件参数
 */
public class LoginFailedEventArgs {
    public final int code;
    public final String message;

    public LoginFailedEventArgs(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
