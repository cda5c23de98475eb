package com.yy.live.module.ofplayer.player.aiprotocol;

import com.yy.live.module.ofplayer.player.OfPlayerHelper;
import com.yy.mobile.yyprotocol.core.Uint8;
import com.yy.mobile.yyprotocol.core.Unpack;

import java.util.ArrayList;
import java.util.List;

/**
 * Face item (type 1): a bit mask of INDEX_BYTES bytes naming which of the 106 landmarks follow
 * (bit j of byte i is landmark i * 8 + j), then one point per set bit, x taking encodedWidth bytes
 * and y encodedHeight bytes. The caller sets encodedWidth and encodedHeight from the frame's
 * video size before unmarshall.
 */
public class AIFaceItem {
    public static final int INDEX_BYTES = 14;

    public AIItemHeader itemHeader;
    public Uint8 encodedWidth = new Uint8(1);
    public Uint8 encodedHeight = new Uint8(1);
    public Uint8[] indexsTable = new Uint8[0];
    public List<AIPoint> points = new ArrayList<>();
    /** True once a mask with at least one point has been read in full. */
    public boolean valid;

    public boolean isValid() {
        return valid;
    }

    public void unmarshall(Unpack upk) {
        int start = upk.size();
        Uint8[] table = new Uint8[INDEX_BYTES];
        for (int i = 0; i < INDEX_BYTES; i++) {
            table[i] = upk.popUint8();
        }
        indexsTable = table;
        int count = OfPlayerHelper.INSTANCE.getSetBitIndexes(table).length;
        List<AIPoint> read = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            int x = ProtocolHelper.readValue(upk, encodedWidth.intValue());
            int y = ProtocolHelper.readValue(upk, encodedHeight.intValue());
            read.add(new AIPoint(x, y));
        }
        points = read;
        valid = !read.isEmpty();
        if (itemHeader != null) {
            ProtocolHelper.skipRest(upk, itemHeader, start);
        }
    }

    @Override
    public String toString() {
        return "AIFaceItem(points=" + points.size() + ", valid=" + valid + ")";
    }
}
