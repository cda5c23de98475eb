/*
 * TYPE offers STATE_HIDDEN (0) and STATE_SHOWN (1) for the single int type field, which the
 * constructor stores unchecked.
 */
package com.garvato.event.luckyzone;

public class LuckyZoneChijiArEvent {

    public interface TYPE {
        int STATE_HIDDEN = 0;
        int STATE_SHOWN = 1;
    }

    public int type;

    public LuckyZoneChijiArEvent(int type) {
        this.type = type;
    }
}
