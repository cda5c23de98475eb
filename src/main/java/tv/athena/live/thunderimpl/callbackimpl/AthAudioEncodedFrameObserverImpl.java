/*
 * Relays encoded audio frames from the SDK's IAudioEncodedFrameObserver to an
 * IAthAudioEncodedFrameObserver, passing the buffer and every numeric argument through in order.
 */
package tv.athena.live.thunderimpl.callbackimpl;

import com.thunder.livesdk.audio.IAudioEncodedFrameObserver;

import java.nio.ByteBuffer;

import tv.athena.live.thunderapi.callback.IAthAudioEncodedFrameObserver;

public class AthAudioEncodedFrameObserverImpl extends IAudioEncodedFrameObserver {

    public IAthAudioEncodedFrameObserver mAthAudioEncodedFrameObserver;

    public AthAudioEncodedFrameObserverImpl(IAthAudioEncodedFrameObserver athAudioEncodedFrameObserver) {

        this.mAthAudioEncodedFrameObserver = athAudioEncodedFrameObserver;
    }

    @Override
    public void a(ByteBuffer byteBuffer, int first, int second, int third, long timestamp, int fourth) {

        // Without an observer each frame is dropped silently; otherwise the same ByteBuffer
        // reference is handed over.
        if (mAthAudioEncodedFrameObserver != null) {
            mAthAudioEncodedFrameObserver.onAudioEncodedFrame(byteBuffer, first, second, third, timestamp, fourth);
        }
    }
}
