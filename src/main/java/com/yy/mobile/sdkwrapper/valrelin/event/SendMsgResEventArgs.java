/*
 * Reports the result of one public-screen send. BaseChannelInfo takes topSid, aSid and context,
 * and this class keeps its own sid, the sender, the sent text, the result code and the server's
 * props.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;
import com.yy.mobile.bizmodel.live.ChannelChatMsgResProps;

/**
 * 公屏发言结果：发言者、发出的文字、结果码（0 为通过）和服务端带回的扩展信息。
 */
public class SendMsgResEventArgs extends BaseChannelInfo {

    public final long sid;
    public final long uid;
    public final String message;
    public final int reason;
    public final ChannelChatMsgResProps extInfo;

    /**
     * getSubSid returns the sid argument stored here, not the aSid given to the parent.
     */
    public SendMsgResEventArgs(long topSid, long aSid, String context, long topSid1, long sid, long uid, String message, int reason, ChannelChatMsgResProps extInfo) {
        super(topSid, aSid, context);
        this.sid = sid;
        this.uid = uid;
        this.message = message;
        this.reason = reason;
        this.extInfo = extInfo;
    }

    public long getSubSid() {
        return sid;
    }

    public long getUid() {
        return uid;
    }

    public String getMessage() {
        return message;
    }

    public int getReason() {
        return reason;
    }

    /**
     * Returns the same value as getReason.
     */
    public int getResCode() {
        return reason;
    }

    public ChannelChatMsgResProps getExtInfo() {
        return extInfo;
    }

    @Override
    public String toString() {
        // message and extInfo are left out of the string.
        return "SendMsgResEventArgs{topSid=" + topSid + ", sid=" + sid + ", uid=" + uid + ", reason=" + reason + '}';
    }
}
