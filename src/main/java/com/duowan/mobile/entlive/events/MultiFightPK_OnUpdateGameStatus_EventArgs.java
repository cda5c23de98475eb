/*
 * Mutable event payload holding one int game status, which any holder may reassign.
 */
package com.duowan.mobile.entlive.events;

public class MultiFightPK_OnUpdateGameStatus_EventArgs {

    public int gameStatus;

    public MultiFightPK_OnUpdateGameStatus_EventArgs (int gameStatus) {
        this.gameStatus = gameStatus;
    }
}
