/*
 * Carries the Exception from a failed plugs fetch; unlike the OwUser error args, the error is
 * typed as Exception.
 */
package com.duowan.mobile.livebasebiz.event;

public final class IPluginCenterClient_onGetPlugsError_EventArgs  {

    public final Exception error;

    public IPluginCenterClient_onGetPlugsError_EventArgs (Exception error) {
        this.error = error;
    }

    public Exception getError() {
        return this.error;
    }

}
