/*
 * Carries a medal-update query result to handlers: an integer result, the medal id and a string
 * map of medal info, stored as passed.
 */
package com.yy.mobile.plugin.main.events;

import java.util.Map;

public final class ICavalierClient_onPQueryMedalUpdatedRsp_EventArgs {
    public final int result;
    public final long medalId;
    /**
     * Held by reference, so the sender's later changes to the map show through.
     */
    public final Map<String, String> medalInfo;

    public ICavalierClient_onPQueryMedalUpdatedRsp_EventArgs(int result, long medalId, Map<String, String> medalInfo) {
        this.result = result;
        this.medalId = medalId;
        this.medalInfo = medalInfo;
    }

    public Map<String, String> getMedalInfo() {
        return medalInfo;
    }

    /**
     * @return the result
     */
    public int getResult() {
        return result;
    }

    /**
     * @return the medalId
     */
    public long getMedalId() {
        return medalId;
    }
}
