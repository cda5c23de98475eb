package com.duowan.mobile.entlive.events;

/**
 * A paid gift sent during PK, forwarded by PkScenenGiftCoreImpl from IGiftClient_onSendPaidGift_EventArgs
 * with the same values: the send result, the gift type and the number sent.
 */
public final class IPKClient_onSendPkGift_EventArgs {
    public final int result;
    public final int giftType;
    public final int giftNum;

    public IPKClient_onSendPkGift_EventArgs(int result, int giftType, int giftNum) {
        this.result = result;
        this.giftType = giftType;
        this.giftNum = giftNum;
    }
}
