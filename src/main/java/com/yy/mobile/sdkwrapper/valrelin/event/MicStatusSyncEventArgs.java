/*
 * Queue-sync result for which isBroadcast returns true. Arguments go to the parent in order, so
 * channelId is also returned by getUid and micEvtType by getMicroType.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import java.util.List;

/**
 * 麦序同步（查询麦序列表的结果）：整个麦序与多人麦序，带频道 id 和麦序事件类型。
 */
public class MicStatusSyncEventArgs extends MicStatusChangeEventArgs {

    /**
     * These keep under their own names two values the parent also holds.
     */
    public final long channelId;
    public final int micEvtType;

    public MicStatusSyncEventArgs(long topSid, long subSid, String subSidStr, long channelId, int micEvtType, List<Long> micList, List<Long> mutiMicList) {
        super(topSid, subSid, subSidStr, channelId, micEvtType, micList, mutiMicList);
        this.channelId = channelId;
        this.micEvtType = micEvtType;
    }

    @Override
    public boolean isBroadcast() {
        return true;
    }
}
