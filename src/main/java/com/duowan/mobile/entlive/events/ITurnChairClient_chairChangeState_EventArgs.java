/*
 * Single boolean flag, fixed at construction and read directly from the public final field.
 */
package com.duowan.mobile.entlive.events;

/**
 * The chairs changed state.
 */
public final class ITurnChairClient_chairChangeState_EventArgs {
    public final boolean stateChanged;

    public ITurnChairClient_chairChangeState_EventArgs(boolean stateChanged) {
        this.stateChanged = stateChanged;
    }
}
