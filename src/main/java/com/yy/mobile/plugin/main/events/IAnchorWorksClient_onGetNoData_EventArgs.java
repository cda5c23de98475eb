/*
 * Carries only the anchor id for which no data came back, fixed at construction.
 */
package com.yy.mobile.plugin.main.events;

public final class IAnchorWorksClient_onGetNoData_EventArgs {
    public final long anchorId;

    public IAnchorWorksClient_onGetNoData_EventArgs(long anchorId) {
        this.anchorId = anchorId;
    }

    public long getAnchorId() {
        return anchorId;
    }
}
