/*
 * Carries a showed-medal query result to handlers: an integer result, a map from Uint32 keys to
 * lists of Uint32 values, and a string map of medal info, all held as passed.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.List;
import java.util.Map;

public final class ICavalierClient_onOriginPQueryShowedMedalRsp_EventArgs {
    public final int result;
    /**
     * The nested lists are shared with the sender, not copied.
     */
    public final Map<Uint32, List<Uint32>> showedMedals;
    public final Map<String, String> medalInfo;

    public ICavalierClient_onOriginPQueryShowedMedalRsp_EventArgs(int result, Map<Uint32, List<Uint32>> showedMedals, Map<String, String> medalInfo) {
        this.result = result;
        this.showedMedals = showedMedals;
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
     * @return the showedMedals
     */
    public Map<Uint32, List<Uint32>> getShowedMedals() {
        return showedMedals;
    }
}
