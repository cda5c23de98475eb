/*
 * Delivers a sign history response as a success flag, a SignHistoryRespInfo and a string map of
 * extra parameters, each final and set once.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.signin.info.SignHistoryRespInfo;

import java.util.Map;

/**
 * ISignInClient.java interface onSignHistoryResp() method's arguments
 */
public final class ISignInClient_onSignHistoryResp_EventArgs {

    public final boolean success;
    public final Map<String, String> extraParams;
    public final SignHistoryRespInfo signHistory;

    /**
     * Nothing links success to signHistory, so a listener cannot assume the info is non-null on
     * success; the map is also stored without copying.
     */
    public ISignInClient_onSignHistoryResp_EventArgs(boolean success, SignHistoryRespInfo signHistory, Map<String, String> extraParams) {
        this.success = success;
        this.signHistory = signHistory;
        this.extraParams = extraParams;
    }

    public Map<String, String> getExtraParams() {
        return this.extraParams;
    }

    public SignHistoryRespInfo getSignHistory() {
        return this.signHistory;
    }

    public boolean getSuccess() {
        return this.success;
    }

}
