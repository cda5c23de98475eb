/*
 * Carries one private chat text message with its sender uid, alias, content and extra info. It
 * also holds an avatar URL and a nickname that the constructor does not set. Those two start as
 * empty strings and can be filled through setters, and content can also be replaced after
 * construction.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;

/**
 * [EventBus] <br>
 * 静态限制聊天信息 <br> *
 * 注意：该 EventArgs 继承于 BaseChannelInfo，包含顶级频道sid(topSid)，自频道id(subSid) 和 originChannel
 */
public class PrivateChatTextEventArgs extends BaseChannelInfo {
    // [私人聊天]发送者 Uid
    public final long senderUid;

    // [私人聊天]发送者/目标者 别名
    public final String senderName;
    // [私人聊天]发送者头像Url
    public String avatarUrl = "";
    // [私人聊天]发送者昵称
    public String nickName = "";
    // [私人聊天]扩展信息
    public String extraInfo;
    // [私人聊天]发送的消息
    public String content;

    /**
     * In the arguments, content comes before senderName. extraInfo and content are stored with no
     * default, so a null passed in stays null.
     */
    public PrivateChatTextEventArgs(long topSid, long subSid, String originChannel, long senderUid, String content, String senderName, String extraInfo) {
        super(topSid, subSid, originChannel);
        this.senderUid = senderUid;
        this.content = content;
        this.senderName = senderName;
        this.extraInfo = extraInfo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getSenderUid() {
        return senderUid;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
