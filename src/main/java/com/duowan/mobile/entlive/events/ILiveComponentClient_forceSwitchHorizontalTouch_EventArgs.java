/*
 * Immutable pair of an int mode and an enabled flag, fixed by the constructor in that order and
 * read through the public fields or the two getters.
 */
package com.duowan.mobile.entlive.events;

public final class ILiveComponentClient_forceSwitchHorizontalTouch_EventArgs {
    public final int mode;
    public final boolean enabled;

    public ILiveComponentClient_forceSwitchHorizontalTouch_EventArgs(int mode, boolean enabled) {
        this.mode = mode;
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public int getMode() {
        return mode;
    }
}
