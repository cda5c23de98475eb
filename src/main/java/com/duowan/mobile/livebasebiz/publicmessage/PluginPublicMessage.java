/*
 * A channel message with a plugin id, empty by default, that is not parsed as ordinary chat text.
 * When its parse hook runs, it posts itself on the live-room bus as a revenue message.
 */
package com.duowan.mobile.livebasebiz.publicmessage;

import com.duowan.mobile.basemedia.api.LiveRoomRxBus;
import com.duowan.mobile.livebasebiz.event.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.duowan.mobile.livebasebiz.event.MarqueePriority;
import com.yy.mobile.util.DontProguardClass;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.IPublicChatConfig;

/**
 * [插件内容]
 *
 */
@DontProguardClass
public class PluginPublicMessage extends ChannelMessage {
    public PluginPublicMessage() {

    }

    @Override
    public boolean onInterceptBeforeParse(IPublicChatConfig chatConfig) {
        // The message object itself is posted with the PLANE marquee priority, so subscribers to
        // the revenue-message event decide how it is shown.
        LiveRoomRxBus.getBus().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(this, MarqueePriority.PLANE));
        // This is the only return path, so every instance reports itself as intercepted.
        return true;
    }

    public PluginPublicMessage(PluginPublicMessage message) {
        super(message);
    }

    /**
     * 插件id
     */
    public String pluginId = "";
}
