/*
 * Immutable event payload saying whether the slide function manager is shown.
 */
package com.yy.mobile.livebizwrapper.slidefunction.events;

public class SlideFunctionManagerEvent {
    public final boolean shown;

    public SlideFunctionManagerEvent(boolean shown) {
        this.shown = shown;
    }

    public boolean isShown() {
        return shown;
    }
}
