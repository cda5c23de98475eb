/*
 * Pairs an anchor id with its subscribe count as two final longs; the constructor takes the anchor
 * id first, and since both are long, swapped arguments compile without error.
 */
package com.yy.mobile.plugin.main.events;

/**
 * ISubscribeClient.java interface onQuerySubscribeNumResult() method's arguments
 */
public final class ISubscribeClient_onQuerySubscribeNumResult_EventArgs {

    public final long anchorId;
    public final long subscribeNum;

    public ISubscribeClient_onQuerySubscribeNumResult_EventArgs(long anchorId, long subscribeNum) {
        this.anchorId = anchorId;
        this.subscribeNum = subscribeNum;
    }

    public long getSubscribeNum() {
        return this.subscribeNum;
    }

    public long getAnchorId() {
        return this.anchorId;
    }

}
