/*
 * Adds a failure code and message to the next-verify list. It uses the one-argument super
 * constructor, so verifyRequired starts out false.
 */
package com.yy.mobile.sdkwrapper.login.event;

import com.yy.mobile.bizmodel.login.NextVerify;

import java.util.List;

public class NextVerifyFailedEventArgs extends NextVerifyEventArgs {
    public final int code;
    public final String message;

    public NextVerifyFailedEventArgs(int code, String message, List<NextVerify> nextVerifies) {
        super(nextVerifies);
        this.code = code;
        this.message = message;
    }
}
