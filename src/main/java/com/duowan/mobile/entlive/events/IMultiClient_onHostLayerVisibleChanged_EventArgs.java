/*
 * Bundles a visible flag, an animated flag and a ViewGroup in public mutable fields.
 */
package com.duowan.mobile.entlive.events;

import android.view.ViewGroup;

public class IMultiClient_onHostLayerVisibleChanged_EventArgs {
    public boolean visible;
    public boolean animated;
    public ViewGroup hostLayer;

    /**
     * animated comes first and visible second, the reverse of the field order, so callers must not
     * swap them.
     */
    public IMultiClient_onHostLayerVisibleChanged_EventArgs(boolean animated, boolean v,
                                                            ViewGroup hostLayer) {
        this.visible = v;
        this.animated = animated;
        this.hostLayer = hostLayer;
    }
}
