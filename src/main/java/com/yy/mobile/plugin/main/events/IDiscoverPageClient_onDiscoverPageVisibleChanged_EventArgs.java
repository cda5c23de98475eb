/*
 * Holds one boolean page-visibility flag in a final field, fixed at construction and read either
 * directly or through getVisible.
 */
package com.yy.mobile.plugin.main.events;

public final class IDiscoverPageClient_onDiscoverPageVisibleChanged_EventArgs {
    public final boolean visible;

    public IDiscoverPageClient_onDiscoverPageVisibleChanged_EventArgs(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }
}
