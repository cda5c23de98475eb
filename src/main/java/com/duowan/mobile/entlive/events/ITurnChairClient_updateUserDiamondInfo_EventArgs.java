package com.duowan.mobile.entlive.events;

/**
 * Diamonds won in the last lottery.
 */
public final class ITurnChairClient_updateUserDiamondInfo_EventArgs {
    public final long amount;

    public ITurnChairClient_updateUserDiamondInfo_EventArgs(long amount) {
        this.amount = amount;
    }
}
