/*
 * Carries one forbid or restore action. The constructor hands topSid, aSid and context to
 * BaseChannelInfo and keeps the rest in final fields. Each value has two getters under different
 * names that return the same field. toString lists the channel ids, both users, the type, the flag
 * and the reason.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;

/**
 * 管理员禁止/恢复某用户的语音或文字。type: 0 - 语音，1 - 文字；disable: true 禁用，false 恢复。
 */
public class ForbitUserEventArgs extends BaseChannelInfo {

    public final long admin;
    public final long uid;
    public final long subSid;
    public final int type;
    public final boolean disable;
    public final String reason;

    /**
     * subSid is kept from its own argument, separate from the aSid given to the parent.
     */
    public ForbitUserEventArgs(long topSid, long aSid, String context, long admin, long uid, long topSid1, long subSid, int type, boolean disable, String reason) {
        super(topSid, aSid, context);
        this.admin = admin;
        this.uid = uid;
        this.subSid = subSid;
        this.type = type;
        this.disable = disable;
        this.reason = reason;
    }

    public long getAdmin() {
        return admin;
    }

    public long getOperatorUid() {
        return admin;
    }

    public long getUid() {
        return uid;
    }

    public long getUserId() {
        return uid;
    }

    public long getSubSid() {
        return subSid;
    }

    public long getSubChannelId() {
        return subSid;
    }

    public int getType() {
        return type;
    }

    public int getForbidType() {
        return type;
    }

    public boolean isDisable() {
        return disable;
    }

    public boolean isForbidden() {
        return disable;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        // A null reason prints as 'null' inside the quotes.
        return "ForbitUserEventArgs{topSid=" + topSid + ", subSid=" + subSid + ", uid=" + uid + ", admin=" + admin
                + ", type=" + type + ", disable=" + disable + ", reason='" + reason + "'}";
    }
}
