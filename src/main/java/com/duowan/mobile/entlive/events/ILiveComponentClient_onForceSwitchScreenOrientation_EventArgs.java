/*
 * Holds two ints behind getters and has no setters, so a posted event cannot be altered by one
 * listener before another reads it.
 */
package com.duowan.mobile.entlive.events;

/**
 * Forces the screen mode forceScreenMode on the activity whose hashCode is contextHashCode.
 */
public final class ILiveComponentClient_onForceSwitchScreenOrientation_EventArgs {

    /**
     * An int, not a reference, so the event holds no activity object.
     */
    private final int contextHashCode;
    private final int forceScreenMode;

    public ILiveComponentClient_onForceSwitchScreenOrientation_EventArgs(int contextHashCode, int forceScreenMode) {
        this.contextHashCode = contextHashCode;
        this.forceScreenMode = forceScreenMode;
    }

    public int getContextHashCode() {
        return contextHashCode;
    }

    public int getForceScreenMode() {
        return forceScreenMode;
    }
}
