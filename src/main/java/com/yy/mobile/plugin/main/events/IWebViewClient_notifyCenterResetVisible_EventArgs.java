/*
 * Carries a single visible flag, which is final after construction and read through getVisible().
 */
package com.yy.mobile.plugin.main.events;

public final class IWebViewClient_notifyCenterResetVisible_EventArgs {
    public IWebViewClient_notifyCenterResetVisible_EventArgs(boolean visible) {
        this.visible = visible;
    }
    public final boolean visible;

    public boolean getVisible() {
        return this.visible;
    }
}
