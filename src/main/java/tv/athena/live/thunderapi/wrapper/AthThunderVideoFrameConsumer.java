package tv.athena.live.thunderapi.wrapper;

import tv.athena.live.thunderapi.entity.AthThunderExternalVideoFrame;

/**
 * Takes the frames that a custom video source pushes to the engine.
 */
public interface AthThunderVideoFrameConsumer {
    void onVideoFrame(AthThunderExternalVideoFrame videoFrame);

    void onByteArrayFrame(byte[] data, int width, int height, int rotation, int textureFormat, long timeStamp);

    void onTextureFrame(int textureID, int width, int height, int rotation, int textureFormat, long timeStamp, float[] transform);
}
