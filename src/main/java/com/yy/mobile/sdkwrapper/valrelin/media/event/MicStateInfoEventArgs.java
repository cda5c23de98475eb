/*
 * Immutable holder of a microphone state code, compared with micStateOn (1) or micStateOff (2).
 */
package com.yy.mobile.sdkwrapper.valrelin.media.event;

public class MicStateInfoEventArgs {
    public final int state;

    public static final int micStateOn = 1;
    public static final int micStateOff = 2;

    public MicStateInfoEventArgs(int state) {
        this.state = state;
    }
}
