/*
 * Holds one long value named owUid for dispatch; the paired reducer writes it into the state only
 * when it differs from getCurrentOwUid().
 */
package com.yy.datacenter.action;

import com.yy.mobile.model.StateAction;

public class LiveRoomDataState_CurrentOwUidAction implements StateAction {

    public static final String TAG = "LiveRoomDataState_CurrentOwUidAction";

    public final long owUid;

    public LiveRoomDataState_CurrentOwUidAction(long owUid) {
        this.owUid = owUid;
    }

    public long getOwUid () { return owUid; }

    @Override
    public String getActionTypeName() {
        // Hand-written string equal to the class's full name.
        return "com.yy.datacenter.action.LiveRoomDataState_CurrentOwUidAction";
    }
}
