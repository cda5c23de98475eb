/*
 * Holds one boolean authorization flag in a final field, set once and returned by getAuthorized.
 */
package com.yy.mobile.plugin.main.events;

public final class IGalleryClient_onGetAuthFinish_EventArgs {
    public final boolean authorized;

    public IGalleryClient_onGetAuthFinish_EventArgs(boolean authorized) {
        this.authorized = authorized;
    }

    public boolean getAuthorized() {
        return authorized;
    }
}
