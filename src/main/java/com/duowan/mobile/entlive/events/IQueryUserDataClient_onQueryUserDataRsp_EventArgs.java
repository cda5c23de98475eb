/*
 * Immutable pair of a long uid and a string-to-string map of user data.
 */
package com.duowan.mobile.entlive.events;

import java.util.Map;

public final class IQueryUserDataClient_onQueryUserDataRsp_EventArgs {
    public final long uid;
    /**
     * The map is kept by reference, not copied, so its contents can still change after
     * construction.
     */
    public final Map<String, String> userData;

    public IQueryUserDataClient_onQueryUserDataRsp_EventArgs(long uid, Map<String, String> userData) {
        this.uid = uid;
        this.userData = userData;
    }

    public Map<String, String> getUserData() {
        return userData;
    }

    public long getUid() {
        return uid;
    }
}
