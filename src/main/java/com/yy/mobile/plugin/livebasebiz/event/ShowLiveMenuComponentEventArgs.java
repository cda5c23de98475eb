/*
 * A mutable event payload with one public show flag, which stays false when the payload is built
 * with the no-argument constructor.
 */
package com.yy.mobile.plugin.livebasebiz.event;

public final class ShowLiveMenuComponentEventArgs {
    public boolean show = false;

    public ShowLiveMenuComponentEventArgs() {
    }

    public boolean getShow() {
        return show;
    }


    public ShowLiveMenuComponentEventArgs(boolean show) {
        this.show = show;
    }

}
