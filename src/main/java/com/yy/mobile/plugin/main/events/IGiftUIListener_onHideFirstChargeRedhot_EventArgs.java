/*
 * Holds one int type value, stored as passed and returned by getType, with no range check.
 */
package com.yy.mobile.plugin.main.events;

public final class IGiftUIListener_onHideFirstChargeRedhot_EventArgs {
    public final int type;

    public IGiftUIListener_onHideFirstChargeRedhot_EventArgs(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
