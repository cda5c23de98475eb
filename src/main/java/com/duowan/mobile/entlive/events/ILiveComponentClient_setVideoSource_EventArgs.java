/*
 * Immutable pair of an int source code and a mirrored flag, read through the fields or getters.
 */
package com.duowan.mobile.entlive.events;

public final class ILiveComponentClient_setVideoSource_EventArgs {
    /**
     * Named values for source; the constructor does not check its argument, so any int is kept.
     */
    public static final int SOURCE_CAMERA = 0;
    public static final int SOURCE_SCREEN = 1;

    public final int source;
    public final boolean mirrored;

    public ILiveComponentClient_setVideoSource_EventArgs(int source, boolean mirrored) {
        this.source = source;
        this.mirrored = mirrored;
    }

    public int getSource() {
        return source;
    }

    public boolean getMirrored() {
        return mirrored;
    }
}
