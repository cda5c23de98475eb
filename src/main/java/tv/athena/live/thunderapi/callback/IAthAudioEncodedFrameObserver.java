package tv.athena.live.thunderapi.callback;

import java.nio.ByteBuffer;

/**
 * Receives the encoded audio frames of the local stream.
 */
public interface IAthAudioEncodedFrameObserver {
    void onAudioEncodedFrame(ByteBuffer data, int length, int sampleRate, int channels, long timestamp, int codecType);
}
