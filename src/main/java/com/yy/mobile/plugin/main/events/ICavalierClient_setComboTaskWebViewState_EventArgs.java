/*
 * Carries a combo task id to handlers, together with whether its web view is open. Both are
 * primitives fixed at construction, so the event cannot change after it is posted.
 */
package com.yy.mobile.plugin.main.events;

public final class ICavalierClient_setComboTaskWebViewState_EventArgs {
    public final long comboTaskId;
    public final boolean webViewOpen;

    public ICavalierClient_setComboTaskWebViewState_EventArgs(long comboTaskId, boolean webViewOpen) {
        this.comboTaskId = comboTaskId;
        this.webViewOpen = webViewOpen;
    }

    /**
     * @return the webViewOpen
     */
    public boolean isWebViewOpen() {
        return webViewOpen;
    }

    /**
     * @return the comboTaskId
     */
    public long getComboTaskId() {
        return comboTaskId;
    }
}
