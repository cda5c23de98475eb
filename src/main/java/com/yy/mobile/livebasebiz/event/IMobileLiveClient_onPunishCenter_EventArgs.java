/*
 * Immutable punish-centre reply: the constructor stores five values and the getters return them
 * unchanged.
 */
package com.yy.mobile.livebasebiz.event;

import java.util.Map;

/**
 * Punish-centre reply for the anchor: the remaining punish time and its text.
 */
public final class IMobileLiveClient_onPunishCenter_EventArgs {
    /**
     * This class does not interpret result; it is kept exactly as the sender passed it.
     */
    public final int result;
    public final long uid;
    public final long remainTime;
    public final String content;
    /**
     * The map is kept by reference, not copied, so any later change the sender makes to it shows
     * through this field and getExtendInfo.
     */
    public final Map<String, String> extendInfo;

    public IMobileLiveClient_onPunishCenter_EventArgs(int result, long uid, long remainTime, String content, Map<String, String> extendInfo) {
        this.result = result;
        this.uid = uid;
        this.remainTime = remainTime;
        this.content = content;
        this.extendInfo = extendInfo;
    }

    public int getResult() {
        return result;
    }

    public long getUid() {
        return uid;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getExtendInfo() {
        return extendInfo;
    }
}
