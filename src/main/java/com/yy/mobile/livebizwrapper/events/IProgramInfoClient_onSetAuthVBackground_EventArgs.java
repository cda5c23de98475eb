/*
 * Event payload that carries one Android Drawable in a final field named background, stored as
 * passed.
 */
package com.yy.mobile.livebizwrapper.events;

import android.graphics.drawable.Drawable;

public final class IProgramInfoClient_onSetAuthVBackground_EventArgs {
    public final Drawable background;

    public IProgramInfoClient_onSetAuthVBackground_EventArgs(Drawable background) {
        this.background = background;
    }
}
