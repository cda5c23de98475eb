/*
 * Reports a push response with a push id, a user uid and a string map of extra parameters, all
 * final.
 */
package com.yy.mobile.plugin.main.events;

import java.util.Map;

/**
 * ITrueLoveClient.java interface onQueryMobPushRsp() method's arguments
 */
public final class ITrueLoveClient_onQueryMobPushRsp_EventArgs {

    public final long uid;
    public final long pushId;
    public final Map<String, String> extraParams;

    /**
     * The constructor takes pushId before uid, the reverse of field order; both are long, so
     * swapped arguments compile without error.
     */
    public ITrueLoveClient_onQueryMobPushRsp_EventArgs(long pushId, long uid, Map<String, String> extraParams) {
        this.pushId = pushId;
        this.uid = uid;
        this.extraParams = extraParams;
    }

    public long getUid() {
        return this.uid;
    }

    public Map<String, String> getExtraParams() {
        return this.extraParams;
    }

    public long getPushId() {
        return this.pushId;
    }

}
