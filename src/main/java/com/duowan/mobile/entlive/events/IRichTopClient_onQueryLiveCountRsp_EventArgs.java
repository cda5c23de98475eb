/*
 * Immutable event payload that reports an int result code together with a long live count, both
 * set once by the constructor.
 */
package com.duowan.mobile.entlive.events;

public final class IRichTopClient_onQueryLiveCountRsp_EventArgs {
    public final int resultCode;
    public final long liveCount;

    public IRichTopClient_onQueryLiveCountRsp_EventArgs(int resultCode, long liveCount) {
        this.resultCode = resultCode;
        this.liveCount = liveCount;
    }
}
