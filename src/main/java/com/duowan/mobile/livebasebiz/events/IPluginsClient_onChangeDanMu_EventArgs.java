/*
 * Event payload carrying one final int danMu value, read through the field or getDanMu().
 */
package com.duowan.mobile.livebasebiz.events;

public final class IPluginsClient_onChangeDanMu_EventArgs {

    public IPluginsClient_onChangeDanMu_EventArgs( final int danMu ) {
        this.danMu = danMu;
    }

    public int getDanMu() {
        return danMu;
    }

    public final int danMu;
}
