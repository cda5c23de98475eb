/*
 * Carries a code and a message in two final fields set by the constructor.
 */
package com.yy.mobile.sdkwrapper.login.event;

public class KickoffEventArgs {
    public final int code;
    public final String message;

    public KickoffEventArgs(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
