/*
 * Carries the string id of a dismissed web view popup component, stored once and returned
 * unchanged by getComponentId.
 */
package com.yy.mobile.plugin.main.events;

public final class IOrderClient_onJsWebViewPopupComponentDismiss_EventArgs
{
    //关闭的位置ID
    public final String componentId;

    public IOrderClient_onJsWebViewPopupComponentDismiss_EventArgs(String componentId)
    {
        this.componentId = componentId;
    }

    public String getComponentId() {
        return componentId;
    }
}
