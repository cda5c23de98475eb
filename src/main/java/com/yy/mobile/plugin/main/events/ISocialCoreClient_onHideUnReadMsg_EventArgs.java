/*
 * Holds one boolean hidden flag, final once the constructor runs, so each event reports a single
 * fixed state.
 */
package com.yy.mobile.plugin.main.events;

/**
 * ISocialCoreClient.java interface onHideUnReadMsg() method's arguments
 */
public final class ISocialCoreClient_onHideUnReadMsg_EventArgs {

    public final boolean hidden;

    public ISocialCoreClient_onHideUnReadMsg_EventArgs(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean getHidden() {
        return this.hidden;
    }

}
