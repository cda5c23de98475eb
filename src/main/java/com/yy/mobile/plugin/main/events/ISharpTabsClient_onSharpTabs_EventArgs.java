/*
 * Bundles an integer result code with a list of SharpTabsInfo entries, both final and set once.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.live.gson.SharpTabsInfo;

import java.util.List;

/**
 * ISharpTabsClient.java interface onSharpTabs() method's arguments
 */
public final class ISharpTabsClient_onSharpTabs_EventArgs {

    public final int resultCode;
    public final List<SharpTabsInfo> sharpTabs;

    public ISharpTabsClient_onSharpTabs_EventArgs(int resultCode, List<SharpTabsInfo> sharpTabs) {
        this.resultCode = resultCode;
        // The list reference is stored without a copy, so changes made by whoever owns the list
        // stay visible here.
        this.sharpTabs = sharpTabs;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public List<SharpTabsInfo> getSharpTabs() {
        return this.sharpTabs;
    }

}
