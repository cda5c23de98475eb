package com.duowan.mobile.entlive.events;

/**
 * Asks the combo bar to start for a gift the user sent: current combo number, gift id, count,
 * multi-combo mode and index, the next combo, and the two display ids (background, pendant).
 */
public final class IGiftClient_onSendNewComboGift_EventArgs {

    public final int propType;
    public final int giftId;
    public final int giftCount;
    public final int continuousLevel;
    public final int continuousInterval;
    public final int comboAnimateLevel;
    public final int comboAnimateId;
    public final int comboAnimateType;

    public IGiftClient_onSendNewComboGift_EventArgs(int propType, int giftId, int giftCount, int continuousLevel,
            int continuousInterval, int comboAnimateLevel, int comboAnimateId, int comboAnimateType) {
        this.propType = propType;
        this.giftId = giftId;
        this.giftCount = giftCount;
        this.continuousLevel = continuousLevel;
        this.continuousInterval = continuousInterval;
        this.comboAnimateLevel = comboAnimateLevel;
        this.comboAnimateId = comboAnimateId;
        this.comboAnimateType = comboAnimateType;
    }
}
