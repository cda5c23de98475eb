package com.yy.mobile.sdkwrapper.valrelin.media.event;

/**
 * The local capture volume, as the RTC engine's capture-volume indication gives it:
 * a is the total volume, b the capture-pipeline value and c the microphone volume.
 */
public class AudioCaptureVolumeEventArgs {
    public final int a;
    public final int b;
    public final int c;

    public AudioCaptureVolumeEventArgs(int a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
