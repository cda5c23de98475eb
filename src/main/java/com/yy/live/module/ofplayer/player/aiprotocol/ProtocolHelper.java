package com.yy.live.module.ofplayer.player.aiprotocol;

import com.yy.mobile.yyprotocol.core.Unpack;

/**
 * Helpers for reading the AI frame (see AIProtocol): how many bytes a coordinate takes, reading
 * such a coordinate, and skipping what an item did not read.
 */
public class ProtocolHelper {

    /**
     * The number of bytes a coordinate below size takes on the wire: 1 up to 255, 2 up to 65535,
     * 4 above.
     */
    public static int encodeSize(int size) {
        if (size <= 0xFF) {
            return 1;
        }
        if (size <= 0xFFFF) {
            return 2;
        }
        return 4;
    }

    /** Reads an unsigned big-endian value of byteCount bytes (1, 2 or 4). */
    public static int readValue(Unpack upk, int byteCount) {
        switch (byteCount) {
            case 1:
                return upk.popUint8().intValue();
            case 2:
                return upk.popUint16().intValue();
            default:
                return upk.popInt();
        }
    }

    /**
     * Skips the rest of an item body so the next item header stays aligned. remainingAtStart is
     * upk.size() right after the item header; the body is header.length - 4 bytes.
     */
    public static void skipRest(Unpack upk, AIItemHeader header, int remainingAtStart) {
        int read = remainingAtStart - upk.size();
        int left = header.length.intValue() - 4 - read;
        if (left > 0) {
            upk.skipBytes(0, left);
        }
    }
}
