// Stand-in for the RTC engine SDK (com.thunder.livesdk), which is outside code.
package com.thunder.livesdk.audio;

import java.nio.ByteBuffer;

/**
 * a: recorded frame; b: played frame; a(String, ...): one user's frame before mixing.
 */
public interface IAudioFrameObserver {
    boolean a(ByteBuffer buffer, int samples, int bytesPerSample, int channels, int sampleRate, long timestamp);

    boolean b(ByteBuffer buffer, int samples, int bytesPerSample, int channels, int sampleRate, long timestamp);

    boolean a(String uid, ByteBuffer buffer, int samples, int bytesPerSample, int channels, int sampleRate);
}
