/*
 * Event object carrying one flag saying whether the danmu test is enabled.
 */
package com.duowan.mobile.entlive.events;

public class DanMuTestEventArgs {
    public boolean enabled;

    public DanMuTestEventArgs(boolean enabled) {
        this.enabled = enabled;
    }

}
