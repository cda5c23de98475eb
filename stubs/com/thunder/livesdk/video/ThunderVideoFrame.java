// Stand-in for the RTC engine SDK (com.thunder.livesdk), which is outside code.
package com.thunder.livesdk.video;

import java.util.concurrent.atomic.AtomicBoolean;

public class ThunderVideoFrame {
    public int mTextureId;
    public float[] mTextureCoord;
    public byte[] mYUVCaptureBuffer;
    public int mIndex;
    public int mYuvWidth;
    public int mYuvHeight;
    public AtomicBoolean mWillBeRendered;
}
