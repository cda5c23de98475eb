/*
 * Carries the frontCamera flag for a camera-switch event; the constructor sets it once.
 */
package com.duowan.mobile.livebasebiz.event;

public final class ILiveClient_onSwitchCamera_EventArgs  {

    public final boolean frontCamera;

    public ILiveClient_onSwitchCamera_EventArgs (boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    public boolean getFrontCamera() {
        return this.frontCamera;
    }

}
