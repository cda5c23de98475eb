/*
 * Immutable payload for the add-component event, identifying the component by numeric id and by
 * name; both fields are final and set only in the constructor.
 */
package com.duowan.mobile.basemedia.watchlive.event;

public final class ILiveComponentClient_onAddComponent_EventArgs {
    public final int componentId;
    public final String componentName;

    public ILiveComponentClient_onAddComponent_EventArgs(int componentId, String componentName) {
        this.componentId = componentId;
        this.componentName = componentName;
    }

    public String getComponentName() {
        return componentName;
    }
    public int getComponentId() {
        return componentId;
    }
}
