/*
 * Seven values copied once by the constructor, in parameter order, into public final fields with
 * no validation.
 */
package com.duowan.mobile.entlive.events;

import java.util.Map;

/**
 * The user's diamonds, profits, turns and bets.
 */
public final class ITurnChairClient_onTurnChairUserInfo_EventArgs {
    public final int resultCode;
    public final long uid;
    public final long diamonds;
    public final int todayAmount;
    public final int rank;
    public final int level;
    /**
     * Kept as the caller's reference; a chair missing from the map reads as null, which throws if
     * unboxed to int.
     */
    public final Map<Integer, Integer> bets;

    public ITurnChairClient_onTurnChairUserInfo_EventArgs(int resultCode, long uid, long diamonds, int todayAmount, int rank, int level, Map<Integer, Integer> bets) {
        this.resultCode = resultCode;
        this.uid = uid;
        this.diamonds = diamonds;
        this.todayAmount = todayAmount;
        this.rank = rank;
        this.level = level;
        this.bets = bets;
    }
}
