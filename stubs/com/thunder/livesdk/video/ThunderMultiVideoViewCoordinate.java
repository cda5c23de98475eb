// Stand-in for the RTC engine SDK (com.thunder.livesdk), which is outside code.
package com.thunder.livesdk.video;

public class ThunderMultiVideoViewCoordinate {
    public int mX, mY, mWidth, mHeight, mIndex;
}
