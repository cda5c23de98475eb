/*
 * Contract that the annotation binds to the livebasebiz plugin's ChannelBusinessCoreImp. It
 * queries readiness and activity, toggles the business and message visibility, and takes incoming
 * channel messages.
 */
package com.yy.mobile.livebizwrapper.chatscreen;

import com.yy.mobile.annotation.ImplementationInfo;
import com.garvato.core.channel.ChannelMessage;

/**
 * 频道业务插件对外提供的接口层
 */
@ImplementationInfo(pluginName = "livebasebiz", implClassName = "ChannelBusinessCoreImp")
public interface IChannelBusinessLinkCore {
    /**
     * 频道业务是否初始化ready
     */
    boolean isBusinessReady();

    /**
     * 频道业务是否可用
     */
    boolean isBusinessActive();

    void setBusinessEnabled(boolean enabled);

    void setMessageVisible(boolean liveVisible);

    /**
     * 文本消息回调
     */
    void onChannelMessage(ChannelMessage channelMessage);

}
