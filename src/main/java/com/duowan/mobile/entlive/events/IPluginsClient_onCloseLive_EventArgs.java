/*
 * Carries a closeAll flag, which the no-argument constructor sets to true; the other constructor
 * takes it explicitly.
 */
package com.duowan.mobile.entlive.events;

public final class IPluginsClient_onCloseLive_EventArgs {
    public boolean closeAll;

    public IPluginsClient_onCloseLive_EventArgs() {
        this.closeAll = true;
    }

    public IPluginsClient_onCloseLive_EventArgs(boolean closeAll) {
        this.closeAll = closeAll;
    }
}
