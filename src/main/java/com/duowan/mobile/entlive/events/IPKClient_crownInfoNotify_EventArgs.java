/*
 * Immutable wrapper for one PkCrownInfo reference, set at construction and read through the field
 * or getCrownInfo.
 */
package com.duowan.mobile.entlive.events;

import com.yy.mobile.liveapi.pk.PkCrownInfo;

public final class IPKClient_crownInfoNotify_EventArgs {
    public final PkCrownInfo crownInfo;

    public IPKClient_crownInfoNotify_EventArgs(PkCrownInfo crownInfo) {
        this.crownInfo = crownInfo;
    }

    public PkCrownInfo getCrownInfo() {
        return crownInfo;
    }
}
