/*
 * Event payload telling whether the multi-player PK game has started; its toString labels the
 * field mIsGameStarted rather than gameStarted.
 */
package com.yy.mobile.liveapi.multifightpk;

/**
 * param for Pk STATE CHANGED
 *
 */
public class MultiFightPK_OnGameStartChanged_EventArgs {

    public boolean gameStarted;

    public MultiFightPK_OnGameStartChanged_EventArgs(boolean gameStarted) {
        this.gameStarted = gameStarted;
    }

    @Override
    public String toString() {
        return "MultiFightPK_OnGameStartChanged_EventArgs{" +
                "mIsGameStarted=" + gameStarted +
                '}';
    }
}
