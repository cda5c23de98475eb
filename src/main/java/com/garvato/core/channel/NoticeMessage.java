/*
 * A ChannelMessage subtype for notice messages that adds a string type and an int xrtype, with a
 * toString listing the inherited message fields.
 */
package com.garvato.core.channel;

import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public class NoticeMessage extends ChannelMessage {

    @Override
    public String toString() {
        return "NoticeMessage{" +
                "nickname='" + super.nickname + '\'' +
                ", text='" + super.text + '\'' +
                ", uid=" + super.uid +
                ", sid=" + super.sid +
                ", nobleLevel=" + super.nobleLevel +
                ", channel_message_type=" + super.channelMessageType +
                ", gifUri=" + super.gifUri +
                ", avatarUrl = " +super.avatarUrl +
                ", spannable = " +super.spannable +
                '}';
    }

    public NoticeMessage() {}

    public NoticeMessage(NoticeMessage noticeMessage) {
        super(noticeMessage);
    }

    /**
     * Default to null and 0; callers set them directly as public fields.
     */
    public String type;
    public int xrtype;
}
