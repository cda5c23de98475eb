/*
 * Reports that users were added to or removed from a channel's speaking whitelist. The uid array
 * is copied into a list at construction, and every other value is stored as given.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 变更发言白名单用户列表；
 */
public class ChangeUsersInSpeakWhiteListEventArgs extends BaseChannelInfo {

    public final long sid;
    public final List<Long> uids;
    public final long uid;
    public final long operator;
    public final boolean enabled;

    /**
     * @param sid       操作的子频道号
     * @param uids      操作的用户列表
     * @param uid       自己的uid
     * @param operator  操作人的uid
     * @param isEnabled 标识是添加白名单还是删除白名单
     */
    public ChangeUsersInSpeakWhiteListEventArgs(long topSid, long subSid, String subSidStr, long sid, long[] uids, long uid, long operator, boolean isEnabled) {
        super(topSid, subSid, subSidStr);
        this.sid = sid;
        // Boxes each uid in order into a fresh list, so {11, 22} becomes [11, 22]. A null array
        // throws a NullPointerException when length is read, so callers must pass at least an
        // empty array.
        this.uids = new ArrayList<Long>();
        int length = uids.length;
        for (int i = 0; i < length; i++) {
            this.uids.add(uids[i]);
        }
        this.uid = uid;
        this.operator = operator;
        this.enabled = isEnabled;
    }

    public long getSid() {
        return sid;
    }

    public long getUid() {
        return uid;
    }

    public long getOperator() {
        return operator;
    }

    public List<Long> getUids() {
        return uids;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
