package com.duowan.mobile.entlive.events;

/**
 * Lottery result of a turn, in the order the server sends rank, multiple, nick and value.
 */
public final class ITurnChairClient_onTurnChairLottery_EventArgs {
    public final int resultCode;
    public final String turnId;
    public final int chairIndex;
    public final int winIndex;
    public final String winNick;
    public final int winMultiple;

    public ITurnChairClient_onTurnChairLottery_EventArgs(int resultCode, String turnId, int chairIndex, int winIndex, String winNick, int winMultiple) {
        this.resultCode = resultCode;
        this.turnId = turnId;
        this.chairIndex = chairIndex;
        this.winIndex = winIndex;
        this.winNick = winNick;
        this.winMultiple = winMultiple;
    }
}
