/*
 * Models an enter-channel notice in public chat. generateFrom builds the text from the nickname
 * when the type string is 6. onInterceptBeforeParse returns true to intercept it before parsing:
 * always when the nickname is blank, and, in a muted or channel-owner scene, whenever public chat
 * is hidden. decorateMsgBgStyle is empty, so no background style is applied.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi;
import com.yy.mobile.livebasebiz.IChatScreenDiversity;
import com.yy.mobile.util.DontProguardClass;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.IPublicChatConfig;

/**
 * <p>
 * Proguard annotation must have for an object:
 * to avoid proguard
 */

@DontProguardClass
public class EnterChannelMessage extends ChannelMessage {
    public EnterChannelMessage() {
    }

    /**
     * Returns false when the factory has no instance, otherwise whatever isChannelOW reports.
     */
    private boolean isChannelOw() {
        if (ChannelLoginPowerApi.Factory.get() != null) {
            return ChannelLoginPowerApi.Factory.get().isChannelOW();
        }

        return false;
    }

    private boolean isNeedFilterScene(IPublicChatConfig config) {
        return config.isPublicChatMuted() || isChannelOw();
    }

    public void generateFrom(String channelMsgType) {
        // 6 is the enter-channel message type
        if (String.valueOf(6).equals(channelMsgType)) {
            // getCore must return an instance here; the text prefix depends on whether it reports
            // chat as visible.
            IChatScreenDiversity manager = ICoreManagerBase.getCore(IChatScreenDiversity.class);
            if (manager.isChatVisible()) {
                text = "附近的 " + nickname + " ";
            } else {
                text = nickname + " ";
            }
        }
    }

    @Override
    public String getFormatNick() {
        return super.getFormatNick();
    }

    @Override
    public boolean onInterceptBeforeParse(IPublicChatConfig config) {
        // nickname must be non-null, since trim on null throws; a nickname of only spaces is
        // intercepted.
        if (TextUtils.isEmpty(nickname.trim())) {
            return true;
        }

        if (isNeedFilterScene(config)) {
            // In a filter scene the result follows public-chat visibility alone: visible lets the
            // message through, hidden intercepts it.
            if (config.isPublicChatVisible()) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public EnterChannelMessage(EnterChannelMessage message) {
        super(message);
    }

    @Override
    public void decorateMsgBgStyle(Context context, TextView textView) {
    }

}
