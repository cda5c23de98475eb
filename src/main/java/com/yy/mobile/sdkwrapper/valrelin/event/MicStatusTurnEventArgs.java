/*
 * Carries a mic turn change, with the affected uid and a turn type code on top of the shared
 * mic-status fields.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import java.util.List;

public class MicStatusTurnEventArgs extends MicStatusChangeEventArgs {

    public final int turnType;
    public final long turnUid;

    /**
     * In the arguments, turnUid comes before turnType, which is the reverse of the field
     * declarations.
     */
    public MicStatusTurnEventArgs(long topSid, long subSid, String originChannel, long uid, int operType, List<Long> queueUids, List<Long> bottomQueueUids, long turnUid, int turnType) {
        super(topSid, subSid, originChannel, uid, operType, queueUids, bottomQueueUids);
        this.turnUid = turnUid;
        this.turnType = turnType;
    }

    public int getTurnType() {
        return turnType;
    }

    public long getTurnUid() {
        return turnUid;
    }

    /**
     * Returns true for this subclass, marking the event as a turn.
     */
    @Override
    public boolean isTurn() {
        return true;
    }
}
