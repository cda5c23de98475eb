/*
 * Holds the reply to a push pop status query: a result code, pop status and type, an interval, a
 * message string and an extras map, each final and exposed by a getter.
 */
package com.yy.mobile.plugin.main.events;

import java.util.Map;

public final class IMobileLiveInvitePushClient_onQueryPushPopStatusRsp_EventArgs
{
    public final int resultCode;
    public final int popStatus;
    public final int popType;
    public final Map<String, String> extras;
    public final int interval;
    public final String message;

    /**
     * The arguments run resultCode, popStatus, popType, extras, interval, message; four of them
     * are ints, so a call with those ints in the wrong order still compiles.
     */
    public IMobileLiveInvitePushClient_onQueryPushPopStatusRsp_EventArgs(int resultCode, int popStatus, int popType, Map<String, String> extras, int interval, String message)
    {
        this.resultCode = resultCode;
        this.popStatus = popStatus;
        this.popType = popType;
        this.extras = extras;
        this.interval = interval;
        this.message = message;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public int getInterval() {
        return interval;
    }

    public String getMessage() {
        return message;
    }

    public int getPopType() {
        return popType;
    }

    public int getPopStatus() {
        return popStatus;
    }

    public int getResultCode() {
        return resultCode;
    }
}
