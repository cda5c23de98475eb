/*
 * Carries the failure code and message of a user-existence check in two final fields.
 */
package com.yy.mobile.sdkwrapper.login.event;

/**
 * 检查用户是否存在失败事件参数
 */
public class CheckUserExistFailedEventArgs {

    public final int code;
    public final String message;

    public CheckUserExistFailedEventArgs(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
