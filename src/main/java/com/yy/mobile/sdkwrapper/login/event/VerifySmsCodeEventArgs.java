/*
 * Carries the outcome of SMS code verification. The success flag, code and message are final, and
 * the account list is a separate, mutable field.
 */
package com.yy.mobile.sdkwrapper.login.event;

import com.yy.mobile.bizmodel.login.MultiAccountInfo;

import java.util.ArrayList;

public class VerifySmsCodeEventArgs {
    public final boolean success;
    public final int code;
    public final String message;
    /** 多帐号信息 */
    public ArrayList<MultiAccountInfo> accounts;

    /**
     * This constructor leaves accounts null, so readers must check it before iterating.
     */
    public VerifySmsCodeEventArgs(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }
    public VerifySmsCodeEventArgs(boolean success, int code, String message, ArrayList<MultiAccountInfo> accounts) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.accounts = accounts;
    }
}
