/*
 * Carries the IM messages fetched for one ID. The constructor copies the given list, so a null or
 * empty input gives an empty list and later changes to the caller's list are not seen.
 */
package com.yy.mobile.ui.report.event;

import com.yy.mobile.util.FP;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * @Description: 拉取IM消息事件参数
 */
public class ReportQueryImMsgEventArgs {

    private final long msgId;

    private final List<String> imMsgs = new ArrayList<>();

    public ReportQueryImMsgEventArgs(long msgId, List<String> imMsgs) {
        this.msgId = msgId;
        if (!FP.isNullOrEmpty((Collection) imMsgs)) {
            this.imMsgs.addAll(imMsgs);
        }
    }

    public List<String> getImMsgs() {
        return imMsgs;
    }

    public long getMsgId() {
        return msgId;
    }
}
