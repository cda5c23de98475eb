/*
 * Carries the outcome of an SMS code request: a success flag, a code, a message and a list of next
 * verification steps, all in final fields set once.
 */
package com.yy.mobile.sdkwrapper.login.event;

import com.yy.mobile.bizmodel.login.NextVerify;

import java.util.List;

public class SmsCodeDownEventArgs {
    public final boolean success;
    public final int code;
    public final String message;
    public final List<NextVerify> nextVerifies;

    public SmsCodeDownEventArgs(boolean success, int code, String message, List<NextVerify> nextVerifies) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.nextVerifies = nextVerifies;
    }
}
