/*
 * Carries one map from Uint32 keys to strings. The constructor stores the given reference without
 * copying, so null or later changes to that map reach getNobleMap unchanged.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.Map;

public final class IEntIdentityClient_onBuyNobleBc_EventArgs {
    public final Map<Uint32, String> nobleMap;

    public IEntIdentityClient_onBuyNobleBc_EventArgs(Map<Uint32, String> nobleMap) {
        this.nobleMap = nobleMap;
    }

    public Map<Uint32, String> getNobleMap() {
        return nobleMap;
    }
}
