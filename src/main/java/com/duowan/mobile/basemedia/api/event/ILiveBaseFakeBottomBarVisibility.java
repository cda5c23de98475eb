/*
 * Event carrying one visibility flag in a public, mutable field set by the constructor.
 */
package com.duowan.mobile.basemedia.api.event;

public class ILiveBaseFakeBottomBarVisibility {
    public boolean visible = false;

    public ILiveBaseFakeBottomBarVisibility(boolean visible) {
        this.visible = visible;
    }
}
