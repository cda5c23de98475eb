/*
 * Carries a visibility flag. The constructor's status argument is stored in the final field
 * visible.
 */
package com.yy.mobile.plugin.main.events;

public final class IWebViewClient_notifyResetVisible_EventArgs {
    public IWebViewClient_notifyResetVisible_EventArgs(boolean status) {
        this.visible = status;
    }
    public final boolean visible;

    public boolean getVisible() {
        return this.visible;
    }
}
