/*
 * Immutable event payload holding one boolean flag, fixed when the object is built.
 */
package com.duowan.mobile.entlive.events;

public final class IReplayShowTipsClient_showReplayShowTips_EventArgs {
    public final boolean show;

    public IReplayShowTipsClient_showReplayShowTips_EventArgs(boolean show) {
        this.show = show;
    }
}
