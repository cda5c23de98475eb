/*
 * Mutable event with two independent flags, micOpen and micAllowed, both set by the constructor.
 */
package com.yy.mobile.livebizwrapper.events;

public class MicOpenEventArgs {
    public boolean micOpen;
    public boolean micAllowed;

    public MicOpenEventArgs(boolean micOpen, boolean micAllowed) {
        this.micOpen = micOpen;
        this.micAllowed = micAllowed;
    }
}
