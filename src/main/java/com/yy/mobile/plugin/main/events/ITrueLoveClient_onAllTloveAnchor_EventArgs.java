/*
 * Delivers data for one anchor: the anchor id as a Uint32, a long timestamp, a map keyed by Uint32
 * to TrueLoveUserData, and a string map of extra parameters, all final.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.businesstranport.TrueLoveInfo;

import java.util.Map;

/**
 * ITrueLoveClient.java interface onAllTloveAnchor() method's arguments
 */
public final class ITrueLoveClient_onAllTloveAnchor_EventArgs {

    public final Uint32 anchorUid;
    public final long timestamp;
    public final Map<Uint32, TrueLoveInfo.TrueLoveUserData> userDataMap;
    public final Map<String, String> extraParams;

    public ITrueLoveClient_onAllTloveAnchor_EventArgs(Uint32 anchorUid, long timestamp, Map<Uint32, TrueLoveInfo.TrueLoveUserData> userDataMap, Map<String, String> extraParams) {
        // Both maps are stored by reference without copying, so their entries remain shared with
        // the caller after the event is built.
        this.anchorUid = anchorUid;
        this.timestamp = timestamp;
        this.userDataMap = userDataMap;
        this.extraParams = extraParams;
    }

    public Map<String, String> getExtraParams() {
        return this.extraParams;
    }

    public Map<Uint32, TrueLoveInfo.TrueLoveUserData> getUserDataMap() {
        return this.userDataMap;
    }

    public Uint32 getAnchorUid() {
        return this.anchorUid;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

}
