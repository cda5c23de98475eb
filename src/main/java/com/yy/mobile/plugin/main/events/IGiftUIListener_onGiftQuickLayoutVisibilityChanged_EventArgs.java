/*
 * Holds one boolean visibility flag for the gift quick layout, fixed at construction and returned
 * by getVisible.
 */
package com.yy.mobile.plugin.main.events;

public final class IGiftUIListener_onGiftQuickLayoutVisibilityChanged_EventArgs {
    public final boolean visible;

    public IGiftUIListener_onGiftQuickLayoutVisibilityChanged_EventArgs(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }
}
