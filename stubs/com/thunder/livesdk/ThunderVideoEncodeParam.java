// Stand-in for the RTC engine SDK (com.thunder.livesdk), which is outside code.
package com.thunder.livesdk;

public class ThunderVideoEncodeParam {
    public int width, height, codecType, encodedType, frameRate, codeRate;
}
