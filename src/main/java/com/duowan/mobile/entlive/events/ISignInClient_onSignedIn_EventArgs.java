/*
 * Immutable event payload for a sign-in result: a success flag, the SignInRespInfo, and a string
 * map of extra values. The response and the map are stored as passed.
 */
package com.duowan.mobile.entlive.events;

import com.garvato.core.signin.info.SignInRespInfo;

import java.util.Map;

public final class ISignInClient_onSignedIn_EventArgs {
    public final boolean success;
    public final SignInRespInfo signInRespInfo;
    public final Map<String, String> extend;

    public ISignInClient_onSignedIn_EventArgs(boolean success, SignInRespInfo signInRespInfo, Map<String, String> extend) {
        this.success = success;
        this.signInRespInfo = signInRespInfo;
        this.extend = extend;
    }
}
