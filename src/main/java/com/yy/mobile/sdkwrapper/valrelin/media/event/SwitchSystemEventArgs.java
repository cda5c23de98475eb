/*
 * Immutable flag telling whether the audience system is in use. getUseAudienceSystem returns that
 * same field, and toString renders it for logs.
 */
package com.yy.mobile.sdkwrapper.valrelin.media.event;

public class SwitchSystemEventArgs {
    public final boolean useAudienceSystem;

    public SwitchSystemEventArgs(boolean useAudienceSystem) {
        this.useAudienceSystem = useAudienceSystem;
    }

    public boolean getUseAudienceSystem() {
        return useAudienceSystem;
    }

    @Override
    public String toString() {
        return "SwitchSystemEventArgs{" +
            "useAudienceSystem=" + useAudienceSystem +
            '}';
    }
}
