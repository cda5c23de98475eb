/*
 * Event carrying one final flag saying whether the surface danmu status is visible.
 */
package com.duowan.mobile.entlive.events;

public final class IDanmuViewBasicClient_showSurfaceDanmuStatus_EventArgs {
    public final boolean visible;
    
    public IDanmuViewBasicClient_showSurfaceDanmuStatus_EventArgs(boolean visible) {
        this.visible = visible;
    }
}
