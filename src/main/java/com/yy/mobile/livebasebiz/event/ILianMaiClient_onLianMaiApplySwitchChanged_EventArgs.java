/*
 * Event with one final boolean, enabled, set in the constructor and read through isEnabled.
 */
package com.yy.mobile.livebasebiz.event;

public final class ILianMaiClient_onLianMaiApplySwitchChanged_EventArgs {
    public final boolean enabled;

    public ILianMaiClient_onLianMaiApplySwitchChanged_EventArgs(boolean enabled) {
        this.enabled = enabled;

    }

    public boolean isEnabled() {
        return enabled;
    }
}
