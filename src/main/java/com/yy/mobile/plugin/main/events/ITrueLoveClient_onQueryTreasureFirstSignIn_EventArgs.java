/*
 * Carries a user uid, an anchor uid and a string map of extra parameters, each final and fixed at
 * construction.
 */
package com.yy.mobile.plugin.main.events;

import java.util.Map;

/**
 * ITrueLoveClient.java interface onQueryTreasureFirstSignIn() method's arguments
 */
public final class ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs {

    public final long uid;
    public final long anchorUid;
    public final Map<String, String> extraParams;

    /**
     * uid comes before anchorUid; both are long, so a swapped call still compiles, and the map is
     * kept by reference.
     */
    public ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs(long uid, long anchorUid, Map<String, String> extraParams) {
        this.uid = uid;
        this.anchorUid = anchorUid;
        this.extraParams = extraParams;
    }

    public long getAnchorUid() {
        return this.anchorUid;
    }

    public Map<String, String> getExtraParams() {
        return this.extraParams;
    }

    public long getUid() {
        return this.uid;
    }

}
