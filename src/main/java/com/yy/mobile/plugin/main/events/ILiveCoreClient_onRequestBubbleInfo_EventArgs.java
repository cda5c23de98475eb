/*
 * Event payload carrying one bubble-info string in a public, non-final field, so any holder can
 * replace the value after construction.
 */
package com.yy.mobile.plugin.main.events;

public final class ILiveCoreClient_onRequestBubbleInfo_EventArgs {
    public String bubbleInfo;

    public ILiveCoreClient_onRequestBubbleInfo_EventArgs(String bubbleInfo) {
        this.bubbleInfo = bubbleInfo;
    }

    public String getBubbleInfo() {
        return bubbleInfo;
    }
}
