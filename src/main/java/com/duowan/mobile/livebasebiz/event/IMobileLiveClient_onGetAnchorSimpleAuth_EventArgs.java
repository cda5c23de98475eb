/*
 * Carries an int authState for an anchor simple-auth result event; the value is stored as given,
 * without checks.
 */
package com.duowan.mobile.livebasebiz.event;

public final class IMobileLiveClient_onGetAnchorSimpleAuth_EventArgs  {

    public final int authState;

    public IMobileLiveClient_onGetAnchorSimpleAuth_EventArgs (int authState) {
        this.authState = authState;
    }

    public int getAuthState() {
        return this.authState;
    }

}
