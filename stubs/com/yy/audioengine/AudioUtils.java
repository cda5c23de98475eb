// Stand-in for the native audio engine (com.yy.audioengine), which is outside code.
package com.yy.audioengine;

/**
 * The AAC encoder is native; without it no frame is encoded and null is returned.
 */
public final class AudioUtils {
    private AudioUtils() {
    }

    public static byte[] transPCM2AAC(byte[] src, int length, int channel) {
        return null;
    }
}
