/*
 * Reports an unsubscribe outcome for one anchor id with a success flag and an optional map of
 * extra parameters.
 */
package com.yy.mobile.plugin.main.events;

import java.util.Map;

/**
 * ISubscribeClient.java interface onUnSubscribeResult() method's arguments
 */
public final class ISubscribeClient_onUnSubscribeResult_EventArgs {

    public final long anchorId;
    public final boolean success;
    /**
     * Not final, unlike anchorId and success, so this is the one value that may be reassigned
     * after construction.
     */
    public Map<String, String> extraParams;

    /**
     * This two-argument form leaves extraParams null; the three-argument constructor below sets
     * it.
     */
    public ISubscribeClient_onUnSubscribeResult_EventArgs(long anchorId, boolean success) {
        this.anchorId = anchorId;
        this.success = success;
    }

    public long getAnchorId() {
        return this.anchorId;
    }

    public Map<String, String> getExtraParams() {
        return this.extraParams;
    }

    public boolean getSuccess() {
        return this.success;
    }

    public ISubscribeClient_onUnSubscribeResult_EventArgs(long anchorId, boolean success, Map<String, String> extraParams) {
        this.anchorId = anchorId;
        this.success = success;
        this.extraParams = extraParams;
    }

}
