/*
 * Immutable event payload carrying an anchor LunMai authorization outcome, the related
 * AnchorLunMaiAuthInfo, and a fromCache flag.
 */
package com.yy.mobile.liveapi.mobilelive.lunmai;

/**
 * AnchorLunMaiAuthClient#onAnchorLunMaiAuth
 *
 */

public final class AnchorLunMaiAuthClient_onAnchorLunMaiAuth_EventArgs {

    public final boolean authorized;
    public final AnchorLunMaiAuthInfo authInfo;
    public final boolean fromCache;

    public AnchorLunMaiAuthClient_onAnchorLunMaiAuth_EventArgs(boolean authorized, AnchorLunMaiAuthInfo authInfo, boolean fromCache) {
        this.authorized = authorized;
        this.authInfo = authInfo;
        this.fromCache = fromCache;
    }
}
