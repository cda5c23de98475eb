/*
 * An immutable event payload that carries one flag saying whether to show a control bar. The flag
 * can be read through the public final field or through its getter.
 */
package com.yy.mobile.plugin.livebasebiz.event;

/**
 * Event arguments for IMobileLiveClient_onGetShowControlBar
 *
 */
 
 
public final class IMobileLiveClient_onGetShowControlBar_EventArgs  {
    public final boolean showControlBar;

    public IMobileLiveClient_onGetShowControlBar_EventArgs(boolean showControlBar) {
        this.showControlBar = showControlBar;
    }

    public boolean getShowControlBar() {
        return showControlBar;
    }

}
