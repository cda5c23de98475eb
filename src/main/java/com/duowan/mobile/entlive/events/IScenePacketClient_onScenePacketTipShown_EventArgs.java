/*
 * Immutable event payload holding one boolean flag, set once in the constructor.
 */
package com.duowan.mobile.entlive.events;

public final class IScenePacketClient_onScenePacketTipShown_EventArgs {
    public final boolean tipShown;

    public IScenePacketClient_onScenePacketTipShown_EventArgs(boolean tipShown) {
        this.tipShown = tipShown;
    }
}
