/*
 * Mic status change for moving a user's mic position. It carries the new position and whether the
 * move was upward.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import java.util.List;

/**
 * 移麦位n个，n可能为负；
 *
 */
public class MicStatusMoveEventArgs extends MicStatusChangeEventArgs {

    /**
     * The new position is stored independently of moveUp; nothing here checks that the two agree.
     */
    public final long newPosition;
    /**
     * 是否是上移
     */
    public final boolean moveUp;

    public MicStatusMoveEventArgs(long topSid, long subSid, String subSidStr, long uid, int microType, List<Long> times, List<Long> uids, long newPosition, boolean moveUp) {
        super(topSid, subSid, subSidStr, uid, microType, times, uids);
        this.moveUp = moveUp;
        this.newPosition = newPosition;
    }

    public long getNewPosition() {
        return newPosition;
    }

    public boolean isMoveUp() {
        return moveUp;
    }

    /**
     * Always reports the move as a broadcast.
     */
    @Override
    public boolean isBroadcast() {
        return true;
    }
}
