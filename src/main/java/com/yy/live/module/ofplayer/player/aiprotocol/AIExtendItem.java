/*
 * Reads the extension item's body (Uint32, Uint32, Uint16) from an Unpack into a new YYAIGiftItem,
 * then passes the header and the starting size to ProtocolHelper.skipRest.
 */
package com.yy.live.module.ofplayer.player.aiprotocol;

import com.yy.mobile.yyprotocol.core.Unpack;

/**
 * Extension item (type 255): the AI gift of the frame, as channelId (Uint32), giftId (Uint32) and
 * giftIndex (Uint16).
 */
public class AIExtendItem {
    public AIItemHeader itemHeader;
    public YYAIGiftItem giftItem = new YYAIGiftItem();
    public boolean valid;

    public boolean isValid() {
        return valid;
    }

    public YYAIGiftItem getGiftItem() {
        return giftItem;
    }

    public void unmarshall(Unpack upk) {
        // The Unpack's size before the body is read, given to skipRest.
        int start = upk.size();
        YYAIGiftItem item = new YYAIGiftItem();
        item.channelId = upk.popUint32().longValue();
        item.giftId = upk.popUint32().longValue();
        item.giftIndex = upk.popUint16().intValue();
        // Set only after all three reads, so if a read throws, giftItem and valid keep their
        // earlier values. valid is set without checking the values.
        giftItem = item;
        valid = true;
        if (itemHeader != null) {
            ProtocolHelper.skipRest(upk, itemHeader, start);
        }
    }

    @Override
    public String toString() {
        return "AIExtendItem(" + giftItem + ")";
    }
}
