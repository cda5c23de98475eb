package com.yy.mobile.ui.profile.personal;

/**
 * Immutable event that carries whether the configured (server-driven) red dot is shown.
 */
public class ConfigureRedDotStatusEvent {
    public final boolean visible;

    public ConfigureRedDotStatusEvent(final boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
