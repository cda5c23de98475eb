/*
 * Declares the one-to-one private chat core: sending text, image and emoji to a uid, handling
 * incoming sessions, holding the message list, reporting send state per seqId, and opening,
 * showing, refreshing, clearing and releasing the chat. The annotation names PrivateChatCoreImp in
 * livebasebiz.
 */
package com.duowan.mobile.livebasebiz.privatechat;

import com.yy.mobile.annotation.ImplementationInfo;
import com.garvato.core.IBaseCore;
import com.garvato.core.basechannel.SessOneChat;
import com.garvato.core.channel.ChannelOneChat0neMessage;

import java.util.List;

@ImplementationInfo(implClassName = "PrivateChatCoreImp", pluginName = "livebasebiz")
public interface IPrivateChatCore extends IBaseCore {


    /**
     * These constants name the int values -1 through 3, the type that getMessageState returns.
     */
    int STATE_NONE = -1;

    int STATE_ZERO = 0;

    int STATE_ONE = 1;

    int STATE_TWO = 2;

    int STATE_THREE = 3;

    void sendPrivateText(long toUid, String content, String customMsg);

    void sendPrivateImage(long uid, String path, String customMsg);

    void sendPrivateEmoji(long uid, String content, String customMsg);

    void handleSession(SessOneChat message);

    boolean isMessageSent(Long seqId);

    List<ChannelOneChat0neMessage> getMessages();

    ChannelOneChat0neMessage getLastMessage();

    void addMessage(ChannelOneChat0neMessage message);

    int getMessageState(long seqId);

    void releaseChat();

    boolean isChatOpen();

    void openChat();

    void setChatVisible(boolean isVisible);

    int getUnreadCount(String hiidoKey);

    void setTargetText(String str);

    void refreshChat();

    void clearChat();

    boolean isChatLoaded();
}
