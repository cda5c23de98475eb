package com.yy.live.module.ofplayer.player.aiprotocol;

import com.yy.mobile.yyprotocol.core.Uint8;
import com.yy.mobile.yyprotocol.core.Unpack;

/**
 * Header of an AI frame, 10 bytes: version (Uint8), itemCount (Uint8), videoSize (two Uint16:
 * width, height of the video the points refer to) and uid (Uint32, the user whose video it is).
 */
public class AIProtocolHeader {
    public Uint8 version = new Uint8(0);
    public Uint8 itemCount = new Uint8(0);
    public AISize videoSize = new AISize();
    public long uid;

    public void unmarshall(Unpack upk) {
        version = upk.popUint8();
        itemCount = upk.popUint8();
        videoSize.unmarshall(upk);
        uid = upk.popUint32().longValue();
    }

    @Override
    public String toString() {
        return "AIProtocolHeader(version=" + version + ", itemCount=" + itemCount + ", videoSize=" + videoSize
                + ", uid=" + uid + ")";
    }
}
