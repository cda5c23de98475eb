/*
 * Immutable carrier of one combo state update; the constructor stores its thirteen arguments in
 * public final fields, but four of them land under different names, so read the mapping below
 * before using the tips fields.
 */
package com.duowan.mobile.entlive.events;

import java.util.Map;

/**
 * The server's state of a running paid-gift combo in a channel.
 */
public final class IGiftClient_onGiftComboInfoNotify_EventArgs {

    public final long sid;
    public final long subSid;
    public final long fromUid;
    public final long toUid;
    public final int giftId;
    public final int giftNum;
    public final int multiple;
    public final int comboLevel;
    public final int tipsTime;
    public final int tipsText;
    public final long seq;
    public final boolean tipsType;
    public final Map<String, String> tipsExtra;

    public IGiftClient_onGiftComboInfoNotify_EventArgs(long sid, long subSid, long fromUid, long toUid, int giftId,
            int giftNum, int multiple, int comboLevel, int bcType, int comboIndex, long seq,
            boolean isSpecialCombo, Map<String, String> extend) {
        this.sid = sid;
        this.subSid = subSid;
        this.fromUid = fromUid;
        this.toUid = toUid;
        this.giftId = giftId;
        this.giftNum = giftNum;
        this.multiple = multiple;
        this.comboLevel = comboLevel;
        // From here the argument names differ: tipsTime takes bcType, tipsText takes comboIndex,
        // tipsType takes isSpecialCombo and tipsExtra takes extend, by reference.
        this.tipsTime = bcType;
        this.tipsText = comboIndex;
        this.seq = seq;
        this.tipsType = isSpecialCombo;
        this.tipsExtra = extend;
    }
}
