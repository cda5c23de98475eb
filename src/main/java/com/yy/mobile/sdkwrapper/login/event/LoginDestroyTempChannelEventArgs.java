/*
 * Holds the short error code of a temp-channel destroy result. The no-arg form leaves it at 0, and
 * toString exposes it for logging.
 */
package com.yy.mobile.sdkwrapper.login.event;

public class LoginDestroyTempChannelEventArgs {
    public short errorCode;

    public LoginDestroyTempChannelEventArgs() {
    }

    @Override
    public String toString() {
        return "LoginDestroyTempChannelEventArgs{" +
                "errorCode=" + errorCode +
                '}';
    }

    public LoginDestroyTempChannelEventArgs(short errorCode) {
        this.errorCode = errorCode;
    }
}
