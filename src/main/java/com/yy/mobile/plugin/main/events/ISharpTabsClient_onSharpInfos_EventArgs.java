/*
 * Holds the sharpInfos payload as a plain Object in a final field, so only the sender and the
 * receiver know its real type.
 */
package com.yy.mobile.plugin.main.events;

/**
 * ISharpTabsClient.java interface onSharpInfos() method's arguments
 */
public final class ISharpTabsClient_onSharpInfos_EventArgs {

    public final Object sharpInfos;

    public ISharpTabsClient_onSharpInfos_EventArgs(Object sharpInfos) {
        this.sharpInfos = sharpInfos;
    }

    public Object getSharpInfos() {
        return this.sharpInfos;
    }

}
