/*
 * Immutable event payload carrying one boolean visibility flag, fixed at construction and readable
 * through the field or the getter.
 */
package com.yy.mobile.plugin.main.events;

public final class IGiftUIListener_onToggleMoreIcon_EventArgs {
    public final boolean visible;

    public IGiftUIListener_onToggleMoreIcon_EventArgs(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }
}
