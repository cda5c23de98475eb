/*
 * Holds one boolean visibility flag for the gift icon, set once and returned by getVisible.
 */
package com.yy.mobile.plugin.main.events;

public final class IGiftUIListener_onGiftIconVisibleChanged_EventArgs {
    public final boolean visible;

    public IGiftUIListener_onGiftIconVisibleChanged_EventArgs(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }
}
