/*
 * Carries one paid-gift broadcast through the broadcast queue, together with its big-gift config
 * and optional vibration and border data that are assigned after construction; toString also
 * prints the inherited time, end and queueType fields.
 */
package com.yy.mobile.ui.gift;

import com.garvato.core.gift.BigGiftVibrationInfo;
import com.garvato.core.gift.BorderGiftInfo;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.gift.GiftProtocol;
import com.garvato.core.messagequeue.BroadCastEntity;

/**
 * <p> 礼物实体
 */
public class Entity extends BroadCastEntity {
    public GiftProtocol.PPaidGiftBroadcastSingle paidGift;
    public GiftConfigParser.BigGiftInfo bigGiftInfo;
    /**
     * Stays false unless the three-argument constructor sets it.
     */
    public boolean fromCommon = false;
    /**
     * Defaults to 1, and neither constructor changes it.
     */
    public int multiple = 1;

    public Entity(GiftProtocol.PPaidGiftBroadcastSingle gift, GiftConfigParser.BigGiftInfo bigGiftInfo) {
        this.paidGift = gift;
        this.bigGiftInfo = bigGiftInfo;
    }

    public Entity(GiftProtocol.PPaidGiftBroadcastSingle gift, GiftConfigParser.BigGiftInfo bigGiftInfo, boolean fromCommon) {
        this.paidGift = gift;
        this.bigGiftInfo = bigGiftInfo;
        this.fromCommon = fromCommon;
    }

    /**
     * Neither constructor sets this, so it stays null until a caller assigns it.
     */
    public BigGiftVibrationInfo vibrationInfo;
    public BorderGiftInfo borderInfo;

    @Override
    public String toString() {
        return "Entity{" +
                "gift=" + paidGift +
                ", bigGiftInfo=" + bigGiftInfo +
                ", isFromCommon=" + fromCommon +
                ", time=" + time +
                ", end=" + end +
                ", queueType='" + queueType + '\'' +
                '}';
    }
}
