/*
 * Carries a kick-off broadcast for a channel: who kicked, who was kicked, the channel involved and
 * a reason. The top sid, sub sid and origin channel are passed to BaseChannelInfo.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;

/**
 * [EventBus] <br>
 * 线路踢人广播 <br>
 * <p>
 * 注意：该 EventArgs 继承于 BaseChannelInfo，包含顶级频道sid(topSid)，子频道id(subSid) 和 originChannel
 */
public class MultiKickOffNotifyEventArgs extends BaseChannelInfo {
    public final long fromUid;
    public final long toUid;
    public final long subSid;
    public final String reason;

    /**
     * The subSid field takes channelSid, not the subSid argument. The subSid argument goes only to
     * the superclass, so getSubSid returns the channelSid value.
     */
    public MultiKickOffNotifyEventArgs(long topSid, long subSid, String originChannel, long fromUid, long toUid, long channelSid, String reason) {
        super(topSid, subSid, originChannel);
        this.fromUid = fromUid;
        this.toUid = toUid;
        this.subSid = channelSid;
        this.reason = reason;
    }

    /**
     * 踢人原因。
     */
    public String getReason() {
        return reason;
    }

    /**
     * 被踢的用户uid。
     */
    public long getToUid() {
        return toUid;
    }

    public long getSubSid() {
        return subSid;
    }

    /**
     * 发送者
     */
    public long getFromUid() {
        return fromUid;
    }
}
