/*
 * Immutable pair of a PkScenenConfig and a state text string, both stored as passed, without
 * checks, and readable through public fields or getters.
 */
package com.duowan.mobile.entlive.events;

import com.garvato.core.gift.PkScenenConfig;

public final class IPKClient_onReceiveMstate_EventArgs {
    public final PkScenenConfig config;
    public final String stateText;

    public IPKClient_onReceiveMstate_EventArgs(PkScenenConfig config, String stateText) {
        this.config = config;
        this.stateText = stateText;
    }

    public String getStateText() {
        return stateText;
    }

    public PkScenenConfig getConfig() {
        return config;
    }
}
