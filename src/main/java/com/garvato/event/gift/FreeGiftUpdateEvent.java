package com.garvato.event.gift;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.Map;

/**
 * Posted when the free gifts are updated: gift type to count, the response flag, the countdown
 * of each gift and the response's extra data.
 */
public class FreeGiftUpdateEvent {
    public final Map<String, String> freeGifts;
    public final Uint32 flag;
    public final Map<String, String> countDownArray;
    public final Map<String, String> extData;

    public FreeGiftUpdateEvent(Map<String, String> freeGifts, Uint32 flag, Map<String, String> countDownArray,
                               Map<String, String> extData) {
        this.freeGifts = freeGifts;
        this.flag = flag;
        this.countDownArray = countDownArray;
        this.extData = extData;
    }
}
