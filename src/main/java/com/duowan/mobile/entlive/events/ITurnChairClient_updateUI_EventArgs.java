/*
 * Immutable event payload that carries two ints, status and count, both fixed at construction.
 */
package com.duowan.mobile.entlive.events;

public final class ITurnChairClient_updateUI_EventArgs {
    public final int status;
    public final int count;

    public ITurnChairClient_updateUI_EventArgs(int status, int count) {
        this.status = status;
        this.count = count;
    }
}
