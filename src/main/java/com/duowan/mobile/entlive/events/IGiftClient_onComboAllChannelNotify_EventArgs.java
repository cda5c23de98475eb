/*
 * Immutable record of one combo notification: the constructor copies its twelve arguments, in
 * declaration order, into public final fields that listeners read directly, with no getters or
 * checks.
 */
package com.duowan.mobile.entlive.events;

import java.util.Map;

/**
 * A combo shown to the whole channel (notifyType 1) or to one user (notifyType 2).
 */
public final class IGiftClient_onComboAllChannelNotify_EventArgs {

    public final String fromNick;
    public final int type;
    public final int count;
    public final int comboNum;
    public final int bcType;
    public final int level;
    /**
     * sid is an int here, unlike the long uids beside it.
     */
    public final int sid;
    public final String toNick;
    public final long toUid;
    public final long fromUid;
    /**
     * Stored by reference and null is kept as given, so later changes to the caller's map show
     * through this event.
     */
    public final Map<String, String> extendInfo;
    public final int notifyType;

    public IGiftClient_onComboAllChannelNotify_EventArgs(String fromNick, int type, int count, int comboNum,
            int bcType, int level, int sid, String toNick, long toUid, long fromUid,
            Map<String, String> extendInfo, int notifyType) {
        this.fromNick = fromNick;
        this.type = type;
        this.count = count;
        this.comboNum = comboNum;
        this.bcType = bcType;
        this.level = level;
        this.sid = sid;
        this.toNick = toNick;
        this.toUid = toUid;
        this.fromUid = fromUid;
        this.extendInfo = extendInfo;
        this.notifyType = notifyType;
    }
}
