/*
 * Callback contract that Microphone uses to report mic on/off state, capture volume levels and
 * captured PCM frames.
 */
package tv.athena.live.streamanagerchor;

import tv.athena.live.streamanagerchor.bean.AudioMicCaptureDataInfo;

public interface MicEventHandler {

    void onMicStateChanged(int micState);

    void onMicVolumeChanged(int kind, int volume, int micVolume);

    void onAudioCaptured(AudioMicCaptureDataInfo audioMicCaptureDataInfo);
}
