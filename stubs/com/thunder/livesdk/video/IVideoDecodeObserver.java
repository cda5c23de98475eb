// Stand-in for the RTC engine SDK (com.thunder.livesdk), which is outside code.
package com.thunder.livesdk.video;

public interface IVideoDecodeObserver {
    void a(String uid, int width, int height, byte[] data, int offset, long timestamp);
}
