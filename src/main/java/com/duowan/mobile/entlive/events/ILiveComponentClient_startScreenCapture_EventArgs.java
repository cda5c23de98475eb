/*
 * Immutable description of a capture request: a full-screen flag, an int mode and an Android RectF
 * region, read through fields or getters.
 */
package com.duowan.mobile.entlive.events;

import android.graphics.RectF;

public final class ILiveComponentClient_startScreenCapture_EventArgs {
    /**
     * Hex constants for 10 and 11; the constructor stores mode without comparing it to them.
     */
    public static final int CAPTURE_CODE_START = 0x0000000A;
    public static final int CAPTURE_CODE_STOP = 0x0000000B;

    public final boolean fullScreen;
    public final int mode;
    /**
     * The RectF is held by reference, so later changes the caller makes to it show through here
     * despite the final field.
     */
    public final RectF region;

    public ILiveComponentClient_startScreenCapture_EventArgs(boolean fullScreen, int mode, RectF region) {
        this.fullScreen = fullScreen;
        this.mode = mode;
        this.region = region;
    }

    public RectF getRegion() {
        return region;
    }

    public int getMode() {
        return mode;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }
}
