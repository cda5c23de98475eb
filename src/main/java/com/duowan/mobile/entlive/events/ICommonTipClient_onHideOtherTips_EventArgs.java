package com.duowan.mobile.entlive.events;

/**
 * Asks every common tip to close except the one shown by source.
 */
public final class ICommonTipClient_onHideOtherTips_EventArgs {
    public final String source;

    public ICommonTipClient_onHideOtherTips_EventArgs(String source) {
        this.source = source;
    }
}
