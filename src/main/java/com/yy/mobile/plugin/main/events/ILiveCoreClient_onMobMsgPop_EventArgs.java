/*
 * Immutable event payload pairing a pop-up title with its content text.
 */
package com.yy.mobile.plugin.main.events;

public final class ILiveCoreClient_onMobMsgPop_EventArgs {
    public final String popTitle;
    public final String popContent;

    /**
     * The title comes before the content; both are Strings, so a call with them swapped still
     * compiles.
     */
    public ILiveCoreClient_onMobMsgPop_EventArgs(String popTitle, String popContent) {
        this.popTitle = popTitle;
        this.popContent = popContent;
    }

    public String getPopContent() {
        return popContent;
    }

    public String getPopTitle() {
        return popTitle;
    }
}
