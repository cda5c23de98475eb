/*
 * Carries one boolean hidden flag in a final field, set once by the constructor and returned
 * unchanged by getHidden.
 */
package com.yy.mobile.plugin.main.events;

/**
 * ISocialCoreClient.java interface onNotifyNearByHiddenChanged() method's arguments
 */
public final class ISocialCoreClient_onNotifyNearByHiddenChanged_EventArgs {

    public final boolean hidden;

    public ISocialCoreClient_onNotifyNearByHiddenChanged_EventArgs(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean getHidden() {
        return this.hidden;
    }

}
