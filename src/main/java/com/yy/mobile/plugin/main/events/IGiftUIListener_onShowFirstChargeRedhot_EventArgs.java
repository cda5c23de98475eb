/*
 * Immutable event payload carrying one int count, stored without any range check, so zero or
 * negative values pass through unchanged.
 */
package com.yy.mobile.plugin.main.events;

public final class IGiftUIListener_onShowFirstChargeRedhot_EventArgs {
    public final int redhotCount;

    public IGiftUIListener_onShowFirstChargeRedhot_EventArgs(int redhotCount) {
        this.redhotCount = redhotCount;
    }

    public int getRedhotCount() {
        return redhotCount;
    }
}
