/*
 * A mutable holder for a temp-channel apply result, with toString printing all five fields for
 * logging. Its defaults (an empty game and zeros) are what subscribers see when the signal handler
 * gets a null event.
 */
package com.yy.mobile.sdkwrapper.login.event;

public class LoginApplyTempChannelEventArgs {
    public String game = "";
    public long channelId = 0L;
    /**
     * refreshInterval and errorCode are shorts, matching the constructor's parameter types.
     */
    public short refreshInterval = 0;
    public short errorCode = 0;
    public int version = 0;

    @Override
    public String toString() {
        return "LoginApplyTempChannelEventArgs{" +
                "game='" + game + '\'' +
                ", channelId=" + channelId +
                ", refreshInterval=" + refreshInterval +
                ", errorCode=" + errorCode +
                ", version=" + version +
                '}';
    }

    /**
     * Used for the null-event case, so every field keeps its initializer default.
     */
    public LoginApplyTempChannelEventArgs() {
    }

    public LoginApplyTempChannelEventArgs(String game, long channelId, short refreshInterval, short errorCode, int version) {
        this.game = game;
        this.channelId = channelId;
        this.refreshInterval = refreshInterval;
        this.errorCode = errorCode;
        this.version = version;
    }
}
