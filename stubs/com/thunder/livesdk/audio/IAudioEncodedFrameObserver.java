// Stand-in for the RTC engine SDK (com.thunder.livesdk), which is outside code.
package com.thunder.livesdk.audio;

import java.nio.ByteBuffer;

public abstract class IAudioEncodedFrameObserver {
    public abstract void a(ByteBuffer data, int length, int sampleRate, int channels, long timestamp, int codecType);
}
