package com.yy.mobile.plugin.livebasebiz.programinfo.morelive;

/**
 * Asks the slide-in list to show itself by itself, at once or after a short delay.
 */
public final class AutoSwipeInEvent {
    private final boolean delayed;

    public AutoSwipeInEvent(boolean delayed) {
        this.delayed = delayed;
    }

    public boolean isDelayed() {
        return delayed;
    }
}
