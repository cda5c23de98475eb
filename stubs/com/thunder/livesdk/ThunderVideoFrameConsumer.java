// Stand-in for the RTC engine SDK (com.thunder.livesdk), which is outside code.
package com.thunder.livesdk;

/**
 * The engine side of a custom video source: frames pushed here are published.
 */
public class ThunderVideoFrameConsumer {
    public int frames;

    public void consumeVideoFrame(ThunderExternalVideoFrame frame) {
        frames++;
    }

    public void consumeByteArrayFrame(byte[] data, int width, int height, int rotation, int textureFormat, long timeStamp) {
        frames++;
    }

    public void consumeTextureFrame(int textureID, int width, int height, int rotation, int textureFormat, long timeStamp, float[] transform) {
        frames++;
    }
}
