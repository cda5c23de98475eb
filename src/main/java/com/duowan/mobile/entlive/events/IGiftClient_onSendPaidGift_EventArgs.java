package com.duowan.mobile.entlive.events;

/**
 * Posted when the server answers a paid gift the user sent (the answer's result code, the gift
 * type and the count).
 */
public final class IGiftClient_onSendPaidGift_EventArgs {

    public final int result;
    public final int giftType;
    public final int giftNum;

    public IGiftClient_onSendPaidGift_EventArgs(int result, int giftType, int giftNum) {
        this.result = result;
        this.giftType = giftType;
        this.giftNum = giftNum;
    }
}
