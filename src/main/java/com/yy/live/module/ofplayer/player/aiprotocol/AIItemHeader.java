package com.yy.live.module.ofplayer.player.aiprotocol;

import com.yy.mobile.yyprotocol.core.Uint16;
import com.yy.mobile.yyprotocol.core.Uint8;
import com.yy.mobile.yyprotocol.core.Unpack;

/**
 * Header of one item of an AI frame, 4 bytes: type (Uint8: 1 face, 2 bitmap, 255 extension),
 * flags (Uint8) and length (Uint16, the item's size including these 4 bytes).
 */
public class AIItemHeader {
    public Uint8 type = new Uint8(0);
    public Uint8 flags = new Uint8(0);
    public Uint16 length = new Uint16(0);

    public void unmarshall(Unpack upk) {
        type = upk.popUint8();
        flags = upk.popUint8();
        length = upk.popUint16();
    }

    @Override
    public String toString() {
        return "AIItemHeader(type=" + type + ", flags=" + flags + ", length=" + length + ")";
    }
}
