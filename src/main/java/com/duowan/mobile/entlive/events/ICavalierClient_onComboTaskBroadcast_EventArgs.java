package com.duowan.mobile.entlive.events;

import com.garvato.core.cavalier.ComboBroadcastInfo;

/**
 * Wraps one combo task broadcast, stored as given.
 */
public final class ICavalierClient_onComboTaskBroadcast_EventArgs {
    public final ComboBroadcastInfo info;

    public ICavalierClient_onComboTaskBroadcast_EventArgs(ComboBroadcastInfo info) {
        this.info = info;
    }
}
