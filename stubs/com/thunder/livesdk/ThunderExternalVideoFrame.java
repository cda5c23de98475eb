// Stand-in for the RTC engine SDK (com.thunder.livesdk), which is outside code.
package com.thunder.livesdk;

public class ThunderExternalVideoFrame {
    public byte[] data;
    public int textureID, textureFormat, width, height, rotation, scaleMode;
    public float[] transform;
    public long timeStamp;
}
