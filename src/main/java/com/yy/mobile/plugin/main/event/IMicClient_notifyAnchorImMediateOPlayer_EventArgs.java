/*
 * Holds an anchor name that is set once by the constructor and read through the public field or
 * through getAnchorName.
 */
package com.yy.mobile.plugin.main.event;

public final class IMicClient_notifyAnchorImMediateOPlayer_EventArgs {

    public final String anchorName;

    public IMicClient_notifyAnchorImMediateOPlayer_EventArgs(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getAnchorName() {
        return anchorName;
    }
}
