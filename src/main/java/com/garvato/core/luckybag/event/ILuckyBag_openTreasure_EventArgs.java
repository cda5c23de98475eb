/*
 * Event payload carrying the id of the treasure box to open, readable through the field or the
 * getter.
 */
package com.garvato.core.luckybag.event;

/**
 * 派发宝箱开启事件
 */
public class ILuckyBag_openTreasure_EventArgs {
    public long treasureId;

    public ILuckyBag_openTreasure_EventArgs(long treasureId) {
        this.treasureId = treasureId;
    }

    public long getTreasureId() {
        return treasureId;
    }
}
