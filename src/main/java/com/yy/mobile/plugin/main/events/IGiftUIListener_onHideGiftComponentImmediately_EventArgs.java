/*
 * Event payload carrying one boolean flag, fixed at construction and readable either through the
 * public final field or through the getter.
 */
package com.yy.mobile.plugin.main.events;

public final class IGiftUIListener_onHideGiftComponentImmediately_EventArgs {
    public final boolean hideImmediately;

    public IGiftUIListener_onHideGiftComponentImmediately_EventArgs(boolean hideImmediately) {
        this.hideImmediately = hideImmediately;
    }

    public boolean getHideImmediately() {
        return hideImmediately;
    }
}
