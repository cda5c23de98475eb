/*
 * Event payload with one final flag, showDanmu, fixed when the object is constructed.
 */
package com.yy.mobile.livebizwrapper.events;

public final class IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs {
    public final boolean showDanmu;

    public IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs(boolean showDanmu) {
        this.showDanmu = showDanmu;
    }
}
