/*
 * Wraps one SessOnText message for the current channel, stored as given and exposed unchanged
 * through the field and the getter.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.basechannel.SessOnText;

/**
 * {@link IChannelLinkClient# updateCurrentChannelMessage}
 */
final public class IChannelLinkClient_updateCurrentChannelMessage_EventArgs {

    public final SessOnText message;
    public IChannelLinkClient_updateCurrentChannelMessage_EventArgs(SessOnText message) {

        this.message = message;
    }

    public SessOnText getMessage(){
        return message;
    }

}
