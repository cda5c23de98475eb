package tv.athena.live.thunderapi.entity;

/**
 * One frame of a custom video source: either data or a texture.
 */
public class AthThunderExternalVideoFrame {
    public byte[] data;
    public int textureId;
    public int textureFormat;
    public float[] transform;
    public int width;
    public int height;
    public int rotation;
    public long timeStamp;
    public int scaleMode;
}
