package com.duowan.mobile.entlive.events;

import java.util.Map;

/**
 * Bet result: result, turn id, bet area, balance, server time and the bets per chair.
 */
public final class ITurnChairClient_onTurnChairBetting_EventArgs {
    public final int resultCode;
    public final String turnId;
    public final int mode;
    public final int position;
    public final long deadline;
    public final Map<Integer, Integer> bets;

    public ITurnChairClient_onTurnChairBetting_EventArgs(int resultCode, String turnId, int mode, int position, long deadline, Map<Integer, Integer> bets) {
        this.resultCode = resultCode;
        this.turnId = turnId;
        this.mode = mode;
        this.position = position;
        this.deadline = deadline;
        this.bets = bets;
    }
}
