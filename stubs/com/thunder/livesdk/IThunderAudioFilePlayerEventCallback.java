// Stand-in for the RTC engine SDK (com.thunder.livesdk), which is outside code.
package com.thunder.livesdk;

public class IThunderAudioFilePlayerEventCallback {
    public void onAudioFileStateChange(int state, int errCode) {
    }

    public void onAudioFileVolume(long currentPlayTimeMs, long currentPublishTimeMs, long totalTimeMs) {
    }
}
