package com.yy.mobile.livebizwrapper.chatinput.event;

/**
 * The noble shouting (broadcast chat) count changed: how many shouts are left, the server's
 * result code for the last shout (0 when it went out) and the tip it gave on failure.
 */
public final class INNobleClient_onNobleShoutingTimesChange_EventArgs {
    private final int times;
    private final int result;
    private final String errorTips;

    public INNobleClient_onNobleShoutingTimesChange_EventArgs(int times, int result, String errorTips) {
        this.times = times;
        this.result = result;
        this.errorTips = errorTips;
    }

    public int getTimes() {
        return times;
    }

    public int getResult() {
        return result;
    }

    public String getErrorTips() {
        return errorTips;
    }
}
