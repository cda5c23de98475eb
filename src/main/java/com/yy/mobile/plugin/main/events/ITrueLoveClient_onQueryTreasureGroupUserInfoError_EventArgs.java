/*
 * Carries the EntError from a failed treasure-group user-info query; getError() returns the same
 * object as the public final field.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.ent.EntError;

public final class ITrueLoveClient_onQueryTreasureGroupUserInfoError_EventArgs {
    public ITrueLoveClient_onQueryTreasureGroupUserInfoError_EventArgs(EntError error) {
        this.error = error;
    }
    public final EntError error;

    public EntError getError() {
        return this.error;
    }
}
