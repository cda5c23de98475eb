/*
 * Declares a core that sends chat broadcasts, either by channel id or as wrapped text, and
 * registers text listeners.
 */
package com.garvato.core.commomscreen;

import com.garvato.core.IBaseCore;

/**
 * desc:聊天记录消息core
 */
public interface IPublicChatBroadcastCore extends IBaseCore {
    void sendChatBroadcast(String wrapBody, long channelId, String brcKey);
    void sendChatBroadcastText(String wrapBodyBuffer, String body, String brcKey);
    void addTextListener(IPublicChatTextListener listener);
}
