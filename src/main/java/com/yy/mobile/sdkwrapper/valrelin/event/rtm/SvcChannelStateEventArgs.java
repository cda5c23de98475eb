/*
 * Carries one public, mutable int channel state as an event payload.
 */
package com.yy.mobile.sdkwrapper.valrelin.event.rtm;

public class SvcChannelStateEventArgs {
    public int state;

    public SvcChannelStateEventArgs(int state) {
        this.state = state;
    }
}
