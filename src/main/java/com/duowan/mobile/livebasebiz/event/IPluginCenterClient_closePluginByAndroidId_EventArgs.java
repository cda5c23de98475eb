/*
 * Carries the androidId string that identifies the plugin to close; it is stored as given, with no
 * null check.
 */
package com.duowan.mobile.livebasebiz.event;

public final class IPluginCenterClient_closePluginByAndroidId_EventArgs  {

    public final String androidId;

    public IPluginCenterClient_closePluginByAndroidId_EventArgs (java.lang.String androidId) {
        this.androidId = androidId;
    }

    public String getAndroidId() {
        return this.androidId;
    }

}
