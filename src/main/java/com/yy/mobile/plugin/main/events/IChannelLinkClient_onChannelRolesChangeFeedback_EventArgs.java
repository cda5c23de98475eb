/*
 * Carries a feedback message about a channel role change to handlers; the string is stored as
 * passed, null included.
 */
package com.yy.mobile.plugin.main.events;

public final class IChannelLinkClient_onChannelRolesChangeFeedback_EventArgs {
    public final String feedbackMessage;

    public IChannelLinkClient_onChannelRolesChangeFeedback_EventArgs(String feedbackMessage) {
        this.feedbackMessage = feedbackMessage;
    }

    /**
     * @return the feedbackMessage
     */
    public String getFeedbackMessage() {
        return feedbackMessage;
    }
}
