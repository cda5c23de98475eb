/*
 * Event with one final boolean, enabled, set by the constructor and read through isEnabled.
 */
package com.yy.mobile.livebasebiz.event;

public final class IMediaClient_onBeautyParamSwitch_EventArgs {
    public final boolean enabled;

    public IMediaClient_onBeautyParamSwitch_EventArgs(boolean enabled) {
        this.enabled = enabled;

    }

    public boolean isEnabled() {
        return enabled;
    }
}
