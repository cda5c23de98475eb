/*
 * Holds one private-chat permission answer. BaseChannelInfo gets topSid, aSid and context, and
 * this class keeps the target uid, the reason code and the props.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import android.util.SparseArray;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;

/**
 * 私聊权限结果：发往 toUid 的私聊是否允许（reason 为 0 表示允许），props 为扩展信息。
 */
public class PrivateChatResEventArgs extends BaseChannelInfo {

    public final long toUid;
    public final int reason;
    /**
     * This is the caller's SparseArray itself, not a copy; getProps returns the same object.
     */
    public final SparseArray<byte[]> props;

    public PrivateChatResEventArgs(long topSid, long aSid, String context, long toUid, int reason, SparseArray<byte[]> props) {
        super(topSid, aSid, context);
        this.toUid = toUid;
        this.reason = reason;
        this.props = props;
    }

    public long getToUid() {
        return toUid;
    }

    public int getReason() {
        return reason;
    }

    public SparseArray<byte[]> getProps() {
        return props;
    }

    @Override
    public String toString() {
        // Only topSid, toUid and reason are printed; props is left out.
        return "PrivateChatResEventArgs{topSid=" + topSid + ", toUid=" + toUid + ", reason=" + reason + '}';
    }
}
