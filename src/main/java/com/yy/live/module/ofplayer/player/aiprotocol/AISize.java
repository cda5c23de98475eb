/*
 * Reads a width and then a height from an Unpack, in that order. Both fields stay 0 until
 * unmarshall replaces them with the popped values.
 */
package com.yy.live.module.ofplayer.player.aiprotocol;

import com.yy.mobile.yyprotocol.core.Uint16;
import com.yy.mobile.yyprotocol.core.Unpack;

/** A width and height of two big-endian Uint16 values. */
public class AISize {
    public Uint16 width = new Uint16(0);
    public Uint16 height = new Uint16(0);

    public void unmarshall(Unpack upk) {
        width = upk.popUint16();
        height = upk.popUint16();
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
