/*
 * Notifies that a user was kicked from a channel. It records the operator, the channel ids, the
 * target uid, a kick type code, a notify type and a reason, all fixed at construction.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;

public class KickOffnotifyEventArgs extends BaseChannelInfo {

    public final long operator;
    public final long sid;
    public final long subSid;
    public final long uid;

    /**
     *
     * @see #KICK_TYPE_NONE
     * @see #KICK_TYPE_ADMIN
     * @see #KICK_TYPE_OWNER
     * @see #KICK_TYPE_BLACKLIST
     */
    public final int kickType;

    /**
     * Carried as given. No constants for its values are defined here, unlike kickType.
     */
    public final int notifyType;
    public final String reason;


    /**
     * 默认
     */
    public final static int KICK_TYPE_NONE = 0;

    /**
     * 管理员踢出
     */
    public final static int KICK_TYPE_ADMIN = 1;

    /**
     * 频道主踢出
     */
    public final static int KICK_TYPE_OWNER = 2;

    /**
     * 黑名单踢出
     */
    public final static int KICK_TYPE_BLACKLIST = 3;

    /**
     * The topSid and subSid arguments go to the base info. The separate sid and subSid1 fill the
     * fields returned by getSid and getSubSid, and kickType should be one of the KICK_TYPE_
     * values.
     */
    public KickOffnotifyEventArgs(long topSid, long subSid, String subSidStr, long operator, long sid, long subSid1, long uid, int kickType, int notifyType, String reason) {
        super(topSid, subSid, subSidStr);
        this.operator = operator;
        this.sid = sid;
        this.subSid = subSid1;
        this.uid = uid;
        this.kickType = kickType;
        this.notifyType = notifyType;
        this.reason = reason;
    }

    public long getOperator() {
        return operator;
    }

    public int getKickType() {
        return kickType;
    }

    public String getReason() {
        return reason;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public long getSubSid() {
        return subSid;
    }

    public long getUid() {
        return uid;
    }

    public long getSid() {
        return sid;
    }
}
