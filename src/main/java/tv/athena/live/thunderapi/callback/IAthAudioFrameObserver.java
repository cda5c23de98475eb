package tv.athena.live.thunderapi.callback;

import java.nio.ByteBuffer;

/**
 * Receives raw PCM frames: recorded, played, and per-user before mixing. Returns whether the frame
 * was used.
 */
public interface IAthAudioFrameObserver {
    boolean onRecordAudioFrame(ByteBuffer buffer, int samples, int bytesPerSample, int channels, int sampleRate, long timestamp);

    boolean onPlaybackAudioFrame(ByteBuffer buffer, int samples, int bytesPerSample, int channels, int sampleRate, long timestamp);

    boolean onPlaybackAudioFrameBeforeMixing(String uid, ByteBuffer buffer, int samples, int bytesPerSample, int channels, int sampleRate);
}
