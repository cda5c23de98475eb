/*
 * Holds one boolean health flag in a final field, set by the constructor and returned unchanged by
 * getHealthy.
 */
package com.yy.mobile.plugin.main.events;

public final class IFreeDataServiceCallback_onHealthChanged_EventArgs {
    public final boolean healthy;

    public IFreeDataServiceCallback_onHealthChanged_EventArgs(boolean healthy) {
        this.healthy = healthy;
    }

    public boolean getHealthy() {
        return healthy;
    }
}
