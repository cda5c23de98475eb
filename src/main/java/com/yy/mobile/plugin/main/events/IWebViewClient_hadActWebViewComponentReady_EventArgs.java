/*
 * Reports the ready state of the act web view component as a final boolean set at construction.
 */
package com.yy.mobile.plugin.main.events;

public final class IWebViewClient_hadActWebViewComponentReady_EventArgs {
    public IWebViewClient_hadActWebViewComponentReady_EventArgs(boolean ready) {
        this.ready = ready;
    }
    public final boolean ready;

    public boolean getReady() {
        return ready;
    }
}
