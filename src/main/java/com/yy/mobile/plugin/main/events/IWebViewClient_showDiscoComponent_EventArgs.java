/*
 * Shows or hides the disco component. visible is not final, so it can be reassigned after
 * construction.
 */
package com.yy.mobile.plugin.main.events;

/**
 * show or hide disco component
 *
 */
public final class IWebViewClient_showDiscoComponent_EventArgs {
    public IWebViewClient_showDiscoComponent_EventArgs(boolean visible) {
        this.visible = visible;
    }
    public boolean visible;

}
