package com.yy.live.module.ofplayer.player.aiprotocol;

import com.yy.mobile.yyprotocol.core.Uint16;
import com.yy.mobile.yyprotocol.core.Uint8;
import com.yy.mobile.yyprotocol.core.Unpack;

import java.util.ArrayList;
import java.util.List;

/**
 * Segmentation item (type 2): a run-length portrait mask of vWidth x vHeight cells. Body:
 * headByte (Uint8, bit 7 set for a horizontal mask), offsetPoint and clipSize (two Uint16 each:
 * where the portrait region starts in the mask and its size), a row count (Uint16), then per row
 * a value count (Uint8) and that many Uint8 values, read in pairs as runs (start, end).
 */
public class AIBitmapItem {
    public AIItemHeader itemHeader;
    public Uint16 vWidth;
    public Uint16 vHeight;
    public Uint8 headByte = new Uint8(0);
    public AIPoint offsetPoint = new AIPoint();
    public AIPoint clipSize = new AIPoint();
    public List<Row> rows = new ArrayList<>();
    public boolean valid;

    /** One mask row: its raw values, and the same values paired into runs (x start, y end). */
    public static class Row {
        public List<Uint8> vals = new ArrayList<>();
        public List<AIPoint> segs = new ArrayList<>();
    }

    public AIBitmapItem(int width, int height) {
        vWidth = new Uint16(width);
        vHeight = new Uint16(height);
    }

    public boolean isValid() {
        return valid;
    }

    public void unmarshall(Unpack upk) {
        int start = upk.size();
        headByte = upk.popUint8();
        offsetPoint = new AIPoint(upk.popUint16().intValue(), upk.popUint16().intValue());
        clipSize = new AIPoint(upk.popUint16().intValue(), upk.popUint16().intValue());
        int rowCount = upk.popUint16().intValue();
        List<Row> read = new ArrayList<>(rowCount);
        for (int r = 0; r < rowCount; r++) {
            Row row = new Row();
            int n = upk.popUint8().intValue();
            for (int i = 0; i < n; i++) {
                row.vals.add(upk.popUint8());
            }
            for (int i = 0; i + 1 < n; i += 2) {
                row.segs.add(new AIPoint(row.vals.get(i).intValue(), row.vals.get(i + 1).intValue()));
            }
            read.add(row);
        }
        rows = read;
        valid = vWidth.intValue() > 0 && vHeight.intValue() > 0;
        if (itemHeader != null) {
            ProtocolHelper.skipRest(upk, itemHeader, start);
        }
    }

    @Override
    public String toString() {
        return "AIBitmapItem(" + vWidth + "x" + vHeight + ", rows=" + rows.size() + ", valid=" + valid + ")";
    }
}
