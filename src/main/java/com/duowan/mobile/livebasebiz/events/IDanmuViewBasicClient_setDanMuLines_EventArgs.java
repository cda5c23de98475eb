/*
 * Event payload with three final fields: a line count, a Rect for bounds and an enabled flag. The
 * constructor sets them once, and they are read directly because no getters exist.
 */
package com.duowan.mobile.livebasebiz.events;

public final class IDanmuViewBasicClient_setDanMuLines_EventArgs {

    public IDanmuViewBasicClient_setDanMuLines_EventArgs( final int lines , final android.graphics.Rect bounds , final boolean enabled ) {
        this.lines = lines;
        this.bounds = bounds;
        this.enabled = enabled;
    }

    public final int lines;
    public final android.graphics.Rect bounds;
    public final boolean enabled;
}
