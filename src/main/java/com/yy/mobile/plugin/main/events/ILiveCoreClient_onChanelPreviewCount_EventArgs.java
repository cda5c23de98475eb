/*
 * Immutable event payload carrying a single int preview count, passed through without any range
 * check.
 */
package com.yy.mobile.plugin.main.events;

public final class ILiveCoreClient_onChanelPreviewCount_EventArgs {
    public final int previewCount;

    public ILiveCoreClient_onChanelPreviewCount_EventArgs(int previewCount) {
        this.previewCount = previewCount;
    }

    public int getPreviewCount() {
        return previewCount;
    }
}
