package com.yy.mobile.sdkwrapper.valrelin.media.event;

/**
 * The local capture volume, as the RTC engine's capture-volume indication gives it:
 * totalVolume is the total volume, cpt the capture-pipeline value and micVolume the microphone
 * volume.
 */
public class AudioCaptureVolumeEventArgs {
    public final int totalVolume;
    public final int cpt;
    public final int micVolume;

    public AudioCaptureVolumeEventArgs(int totalVolume, int cpt, int micVolume) {
        this.totalVolume = totalVolume;
        this.cpt = cpt;
        this.micVolume = micVolume;
    }
}
