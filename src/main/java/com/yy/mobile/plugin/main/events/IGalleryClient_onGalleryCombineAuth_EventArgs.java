/*
 * Holds one boolean authorization flag in a final field, fixed at construction and returned by
 * getAuthorized.
 */
package com.yy.mobile.plugin.main.events;

public final class IGalleryClient_onGalleryCombineAuth_EventArgs {
    public final boolean authorized;

    public IGalleryClient_onGalleryCombineAuth_EventArgs(boolean authorized) {
        this.authorized = authorized;
    }

    public boolean getAuthorized() {
        return authorized;
    }
}
