/*
 * Event carrying one int danmu alpha value, set once in the constructor.
 */
package com.duowan.mobile.entlive.events;

public final class IDanmuViewBasicClient_setDanMuAlpha_EventArgs {
    public final int alpha;
    
    public IDanmuViewBasicClient_setDanMuAlpha_EventArgs(int alpha) {
        this.alpha = alpha;
    }
}
