/*
 * Immutable wrapper for one PkLoserGiftInfo reference; final fixes the reference only, not the
 * state of that object.
 */
package com.duowan.mobile.entlive.events;

import com.yy.mobile.liveapi.pk.PkLoserGiftInfo;

public final class IPKClient_showHotGiftGuid_EventArgs {
    public final PkLoserGiftInfo loserGiftInfo;

    public IPKClient_showHotGiftGuid_EventArgs(PkLoserGiftInfo loserGiftInfo) {
        this.loserGiftInfo = loserGiftInfo;
    }

    public PkLoserGiftInfo getLoserGiftInfo() {
        return loserGiftInfo;
    }
}
