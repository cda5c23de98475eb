package com.yy.mobile.plugin.livebasebiz.privatechat;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.basechannel.OneChatText;
import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onCurrentChannelOneChat_EventArgs;
import com.duowan.mobile.livebasebiz.events.IPrivateChatClient_updateChannelOneChat0neMessage_EventArgs;
import com.duowan.mobile.livebasebiz.events.IPrivateChatClient_updateUnReadMessageCount_EventArgs;
import com.duowan.mobile.livebasebiz.privatechat.IPrivateChatCore;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.basechannel.SessOneChat;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelOneChat0neMessage;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.livebasebiz.PluginBus;
import com.yy.mobile.plugin.livebasebiz.privatechat.ui.PrivateMsgQuerySecureWapEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.LiveProtocol;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Private (one-to-one) chat core of the livebasebiz table. It keeps the chat of the current
 * channel: messages sent go out through LiveProtocol.reqPrivateChat, messages received arrive as
 * IChannelLinkClient_onCurrentChannelOneChat on the default RxBus. Each change of the list is
 * posted as IPrivateChatClient_updateChannelOneChat0neMessage on the "Live" plugin bus (the chat
 * dialog), each change of the unread count as IPrivateChatClient_updateUnReadMessageCount on the
 * default RxBus (the red dot of the function menu).
 * <p>
 * The callers use some members in another sense than their names: the send calls pass
 * (uid, nickname, text); getMessageState(uid) reads the unread count; getUnreadCount(url) and
 * setTargetText(url) read and record a link's security flag (-1 unknown, 1 not checked).
 */
public class PrivateChatCoreImp extends AbstractBaseCore implements IPrivateChatCore {

    private static final String TAG = "PrivateChatCoreImp";
    /** Security flag of a link no check service has rated. */
    private static final int URL_NOT_CHECKED = 1;

    private final List<ChannelOneChat0neMessage> messages = new ArrayList<>();
    private final Set<Long> sentSeqIds = new HashSet<>();
    private final Map<String, Integer> urlFlags = new HashMap<>();
    private int unreadCount;
    private boolean chatOpen;
    private boolean chatVisible;
    private long seq;

    public PrivateChatCoreImp() {
        RxBus.getDefault().register(IChannelLinkClient_onCurrentChannelOneChat_EventArgs.class)
                .subscribe(e -> onReceive(e.getEt()), t -> MLog.error(TAG, "one chat error: " + t));
    }

    private void onReceive(OneChatText text) {
        if (text == null) {
            return;
        }
        ChannelOneChat0neMessage message = new ChannelOneChat0neMessage();
        message.sid = text.topSid;
        message.formUid = text.userId;
        message.formNickname = text.nickname;
        message.toUid = LoginUtil.getCurrentUid();
        message.text = text.message;
        message.context = text.context;
        addMessage(message);
    }

    @Override
    public void sendPrivateText(long toUid, String content, String customMsg) {
        send(toUid, content, customMsg);
    }

    @Override
    public void sendPrivateImage(long uid, String path, String customMsg) {
        send(uid, path, customMsg);
    }

    @Override
    public void sendPrivateEmoji(long uid, String content, String customMsg) {
        send(uid, content, customMsg);
    }

    /** Adds the message to the chat as sent by the logged-in user, then sends it in the current channel. */
    private void send(long toUid, String toNickname, String text) {
        ChannelInfo info = ChannelApi.Factory.get().getCurrentChannelInfo();
        long topSid = info != null ? info.topSid : 0;
        ChannelOneChat0neMessage message = new ChannelOneChat0neMessage();
        message.sid = topSid;
        message.formUid = LoginUtil.getCurrentUid();
        message.toUid = toUid;
        message.toNickname = toNickname;
        message.text = text;
        sentSeqIds.add(++seq);
        messages.add(message);
        MLog.info(TAG, "send to " + toUid + " in " + topSid);
        LiveProtocol.Factory.getInstance().reqPrivateChat(toUid, topSid, text, "");
        postMessages(message);
    }

    /** A private chat carried in a session message: the peer is the sender, content2 the text. */
    @Override
    public void handleSession(SessOneChat message) {
        if (message == null) {
            return;
        }
        ChannelOneChat0neMessage m = new ChannelOneChat0neMessage();
        m.sid = message.topSid;
        m.formUid = message.peerUid;
        m.toUid = LoginUtil.getCurrentUid();
        m.text = message.content2;
        m.context = message.context;
        addMessage(m);
    }

    @Override
    public boolean isMessageSent(Long seqId) {
        return seqId != null && sentSeqIds.contains(seqId);
    }

    @Override
    public List<ChannelOneChat0neMessage> getMessages() {
        return messages;
    }

    @Override
    public ChannelOneChat0neMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** A message the user did not send counts as unread until the chat is opened and shown. */
    @Override
    public void addMessage(ChannelOneChat0neMessage message) {
        if (message == null) {
            return;
        }
        messages.add(message);
        if (message.formUid != LoginUtil.getCurrentUid() && !(chatOpen && chatVisible)) {
            setUnread(unreadCount + 1);
        }
        postMessages(message);
    }

    /** Unread count of the chat; callers pass the logged-in uid. */
    @Override
    public int getMessageState(long seqId) {
        return unreadCount;
    }

    @Override
    public void releaseChat() {
        chatOpen = false;
        chatVisible = false;
        clearChat();
    }

    @Override
    public boolean isChatOpen() {
        return chatOpen;
    }

    /** Opening the chat reads every message. */
    @Override
    public void openChat() {
        chatOpen = true;
        setUnread(0);
    }

    @Override
    public void setChatVisible(boolean isVisible) {
        chatVisible = isVisible;
    }

    /** Security flag recorded for a link, -1 while none is known. */
    @Override
    public int getUnreadCount(String url) {
        Integer flag = urlFlags.get(url);
        return flag == null ? -1 : flag;
    }

    /** Records a link found in a message; with no check service its flag is "not checked". */
    @Override
    public void setTargetText(String url) {
        urlFlags.put(url, URL_NOT_CHECKED);
        PluginBus.INSTANCE.get().post(new PrivateMsgQuerySecureWapEventArgs(URL_NOT_CHECKED));
    }

    @Override
    public void refreshChat() {
        postMessages(getLastMessage());
    }

    @Override
    public void clearChat() {
        messages.clear();
        sentSeqIds.clear();
        setUnread(0);
        postMessages(null);
    }

    @Override
    public boolean isChatLoaded() {
        return !messages.isEmpty();
    }

    private void setUnread(int count) {
        if (count != unreadCount) {
            unreadCount = count;
            RxBus.getDefault().post(new IPrivateChatClient_updateUnReadMessageCount_EventArgs(count));
        }
    }

    private void postMessages(ChannelOneChat0neMessage message) {
        PluginBus.INSTANCE.get().post(new IPrivateChatClient_updateChannelOneChat0neMessage_EventArgs(message, messages));
    }
}
