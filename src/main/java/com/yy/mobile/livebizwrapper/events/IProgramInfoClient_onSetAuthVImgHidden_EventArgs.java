/*
 * Event payload with one final boolean, hidden, fixed when the object is constructed.
 */
package com.yy.mobile.livebizwrapper.events;

public final class IProgramInfoClient_onSetAuthVImgHidden_EventArgs {
    public final boolean hidden;

    public IProgramInfoClient_onSetAuthVImgHidden_EventArgs(boolean hidden) {
        this.hidden = hidden;
    }
}
