package com.duowan.mobile.entlive.events;

/**
 * End of a turn; reset tells the view to clear its bets.
 */
public final class ITurnChairClient_gameEnd_EventArgs {
    public final boolean reset;

    public ITurnChairClient_gameEnd_EventArgs(boolean reset) {
        this.reset = reset;
    }
}
