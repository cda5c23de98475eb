/*
 * Base event for mic-queue changes. The constructor passes topSid, subSid and subSidStr to
 * BaseChannelInfo, and keeps subSid again along with the operator uid, the type and both lists.
 * Every is* flag is false here. MicStatusListChangeEventArgs and MicStatusSyncEventArgs override
 * only isBroadcast.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.yy.mobile.bizmodel.live.BaseChannelInfo;

import java.util.List;

/**
 * 麦序变化事件：频道、操作者、麦序类型，以及变化后的麦序（uids）和各自的时间（times）。
 */
public class MicStatusChangeEventArgs extends BaseChannelInfo {

    public final long subSid;
    public final long uid;
    public final int microType;
    /**
     * Both lists are the caller's own, not copies, so later changes to them show through this
     * event.
     */
    public final List<Long> times;
    public final List<Long> uids;

    public MicStatusChangeEventArgs(long topSid, long subSid, String subSidStr, long uid, int microType, List<Long> times, List<Long> uids) {
        super(topSid, subSid, subSidStr);
        this.subSid = subSid;
        this.uid = uid;
        this.microType = microType;
        this.times = times;
        this.uids = uids;
    }

    public long getSubSid() {
        return subSid;
    }

    public long getUid() {
        return uid;
    }

    public int getMicroType() {
        return microType;
    }

    public List<Long> getTimes() {
        return times;
    }

    public List<Long> getUids() {
        return uids;
    }

    /** Only the events that change the whole queue for everyone are broadcasts. */
    public boolean isBroadcast() {
        return false;
    }

    public boolean isForced() {
        return false;
    }

    public boolean isReplyInvited() {
        return false;
    }

    public boolean isTopLeave() {
        return false;
    }

    public boolean isTurn() {
        return false;
    }

    @Override
    public String toString() {
        // getSimpleName makes each subclass print its own name; times is left out.
        return getClass().getSimpleName() + "{topSid=" + topSid + ", subSid=" + subSid + ", uid=" + uid
                + ", microType=" + microType + ", uids=" + uids + '}';
    }
}
