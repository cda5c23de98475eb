/*
 * Bridges the SDK's IAudioFrameObserver to an IAthAudioFrameObserver. Each override forwards its
 * buffer and arguments in order and returns the observer's boolean result to the SDK.
 */
package tv.athena.live.thunderimpl.callbackimpl;

import com.thunder.livesdk.audio.IAudioFrameObserver;

import java.nio.ByteBuffer;

import tv.athena.live.thunderapi.callback.IAthAudioFrameObserver;

public class AthAudioFrameObserverImpl implements IAudioFrameObserver {
    public IAthAudioFrameObserver audioFrameObserver;

    public AthAudioFrameObserverImpl(IAthAudioFrameObserver audioFrameObserver) {
        this.audioFrameObserver = audioFrameObserver;
    }

    // Forwards to the observer's b(...), not a(...)
    @Override
    public boolean a(ByteBuffer byteBuffer, int first, int second, int third, int fourth, long timestamp) {
        // Reaches onRecordAudioFrame. With no observer it returns false without touching the
        // buffer; otherwise it returns whatever the observer returns.
        return audioFrameObserver != null && audioFrameObserver.onRecordAudioFrame(byteBuffer, first, second, third, fourth, timestamp);
    }

    // Forwards to the observer's a(...), not b(...)
    @Override
    public boolean b(ByteBuffer byteBuffer, int first, int second, int third, int fourth, long timestamp) {
        // Reaches onPlaybackAudioFrame, with the same rule of returning false when no observer is
        // set.
        return audioFrameObserver != null && audioFrameObserver.onPlaybackAudioFrame(byteBuffer, first, second, third, fourth, timestamp);
    }

    @Override
    public boolean a(String text, ByteBuffer byteBuffer, int first, int second, int third, int fourth) {
        // The overload with a leading String reaches onPlaybackAudioFrameBeforeMixing and passes
        // that String first.
        return audioFrameObserver != null && audioFrameObserver.onPlaybackAudioFrameBeforeMixing(text, byteBuffer, first, second, third, fourth);
    }
}
