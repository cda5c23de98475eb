package com.yy.mobile.liveapi.gift;

/**
 * Posted on the live bus when a paid gift broadcast is shown: gift type, count, sender and
 * receiver.
 */
public class PaidGiftEventArgv {

    public final int giftType;
    public final int giftNum;
    public final long fromUid;
    public final long toUid;

    public PaidGiftEventArgv(int giftType, int giftNum, long fromUid, long toUid) {
        this.giftType = giftType;
        this.giftNum = giftNum;
        this.fromUid = fromUid;
        this.toUid = toUid;
    }
}
