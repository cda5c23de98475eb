package com.duowan.mobile.basemedia.watchlive.event;

/**
 * Immutable payload naming a component by numeric id and by name, with the visibility to set.
 */
public final class ILiveComponentClient_onSetComponentVisibility_EventArgs {
    public final int componentId;
    public final String componentName;
    public final int componentVisibility;

    public ILiveComponentClient_onSetComponentVisibility_EventArgs(int componentId, String componentName, int componentVisibility) {
        this.componentId = componentId;
        this.componentName = componentName;
        this.componentVisibility = componentVisibility;
    }

    public int getComponentId() {
        return componentId;
    }

    public String getComponentName() {
        return componentName;
    }

    public int getComponentVisibility() {
        return componentVisibility;
    }
}
