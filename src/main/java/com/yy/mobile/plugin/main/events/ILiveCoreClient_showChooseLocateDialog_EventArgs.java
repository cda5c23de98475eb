/*
 * Immutable event payload carrying one location name string, stored and returned as given.
 */
package com.yy.mobile.plugin.main.events;

public final class ILiveCoreClient_showChooseLocateDialog_EventArgs {
    public final String locateName;

    public ILiveCoreClient_showChooseLocateDialog_EventArgs(String locateName) {
        this.locateName = locateName;
    }

    public String getLocateName() {
        return locateName;
    }
}
