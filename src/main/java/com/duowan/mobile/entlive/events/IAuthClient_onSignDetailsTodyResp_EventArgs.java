/*
 * Event for a today's sign-in details response, holding a success flag, the details object and an
 * extras map. The map is stored as passed rather than copied, so the poster and all receivers
 * share it.
 */
package com.duowan.mobile.entlive.events;

import com.garvato.core.signin.info.SignDetailsTodayRespInfo;

import java.util.Map;

public final class IAuthClient_onSignDetailsTodyResp_EventArgs {
    public final boolean success;
    public final SignDetailsTodayRespInfo signDetails;
    public final Map<String, String> extras;

    public IAuthClient_onSignDetailsTodyResp_EventArgs(boolean success, SignDetailsTodayRespInfo signDetails, Map<String, String> extras) {
        this.success = success;
        this.signDetails = signDetails;
        this.extras = extras;
    }
}
