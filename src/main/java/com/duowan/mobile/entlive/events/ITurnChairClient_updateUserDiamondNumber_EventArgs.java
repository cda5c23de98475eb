package com.duowan.mobile.entlive.events;

/**
 * Diamonds bet in the current turn.
 */
public final class ITurnChairClient_updateUserDiamondNumber_EventArgs {
    public final long amount;

    public ITurnChairClient_updateUserDiamondNumber_EventArgs(long amount) {
        this.amount = amount;
    }
}
