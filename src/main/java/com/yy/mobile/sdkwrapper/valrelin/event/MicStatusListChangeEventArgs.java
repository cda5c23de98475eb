/*
 * Whole-queue change for which isBroadcast returns true. Arguments go to the parent in order, so
 * getUid returns channelId, getTimes returns micList and getUids returns mutiMicList.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import java.util.List;

/**
 * 麦序列表整体变化（广播）：变化后的麦序与多人麦序。
 */
public class MicStatusListChangeEventArgs extends MicStatusChangeEventArgs {

    public MicStatusListChangeEventArgs(long topSid, long subSid, String subSidStr, long channelId, int micEvtType, List<Long> micList, List<Long> mutiMicList) {
        super(topSid, subSid, subSidStr, channelId, micEvtType, micList, mutiMicList);
    }

    @Override
    public boolean isBroadcast() {
        return true;
    }
}
