/*
 * Carries a kick notification message for the current channel to handlers; the string is stored as
 * passed, null included.
 */
package com.yy.mobile.plugin.main.events;

public final class IChannelLinkClient_onCurrentMultiKickNotify_EventArgs {
    public final String kickMessage;

    public IChannelLinkClient_onCurrentMultiKickNotify_EventArgs(String kickMessage) {
        this.kickMessage = kickMessage;
    }

    /**
     * @return the kickMessage
     */
    public String getKickMessage() {
        return kickMessage;
    }
}
