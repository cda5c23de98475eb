/*
 * Wraps one EntError object in a final field; the constructor keeps the given reference, and
 * getEntError returns that same instance, null included.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.ent.EntError;

/**
 * ITrueLoveClient.java interface onQueryTreasureGroupRankInfoError() method's arguments
 */
public final class ITrueLoveClient_onQueryTreasureGroupRankInfoError_EventArgs {

    public final EntError entError;

    public ITrueLoveClient_onQueryTreasureGroupRankInfoError_EventArgs(EntError entError) {
        this.entError = entError;
    }

    public EntError getEntError() {
        return this.entError;
    }

}
