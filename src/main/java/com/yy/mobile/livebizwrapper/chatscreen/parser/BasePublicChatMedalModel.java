/*
 * Keeps `enabled` in step with the message: false when the message's sid is in the channel API's
 * subscribed multi-channel SSid list, true otherwise.
 */
package com.yy.mobile.livebizwrapper.chatscreen.parser;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.livebizwrapper.bulletscreen.model.BaseMedalModel;
import com.garvato.core.channel.ChannelMessage;

public abstract class BasePublicChatMedalModel extends BaseMedalModel {
    public void updateSubscriptionState(ChannelMessage message) {
        this.enabled = !ChannelApi.Factory.get().getSubscribedMutiChannelSSidList().contains(message.sid);
    }
}
