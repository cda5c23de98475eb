/*
 * Carries the code and message of an invalidated login credit. Two invalid codes and a default
 * user-facing message are kept as constants.
 */
package com.yy.mobile.sdkwrapper.login.event;

/**
 * 登录凭证失效事件参数
 */
public class CreditInvalidEventArgs {
    public static final int INVALID_CODE_ONE = 1000034110;
    public static final int INVALID_CODE_TWO = 1000035;
    public static final String DEFAULT_MESSAGE = "当前帐号登录失效，请重新进行登录";
    public final int code;
    public final String message;

    public CreditInvalidEventArgs(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
