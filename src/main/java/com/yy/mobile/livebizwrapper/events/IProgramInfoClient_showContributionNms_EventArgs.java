/*
 * Event payload with one final boolean, visible, fixed when the object is constructed.
 */
package com.yy.mobile.livebizwrapper.events;

public final class IProgramInfoClient_showContributionNms_EventArgs {
    public final boolean visible;

    public IProgramInfoClient_showContributionNms_EventArgs(boolean visible) {
        this.visible = visible;
    }
}
