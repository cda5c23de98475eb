/*
 * Wraps one long anchor uid in an immutable action; the paired reducer replaces the state's
 * current anchor uid only when the two numbers differ.
 */
package com.yy.datacenter.action;

import com.yy.mobile.model.StateAction;

public class LiveRoomDataState_CurrentAnchorUidAction implements StateAction {

    public static final String TAG = "LiveRoomDataState_CurrentAnchorUidAction";

    public final long anchorUid;

    public LiveRoomDataState_CurrentAnchorUidAction(long anchorUid) {
        this.anchorUid = anchorUid;
    }

    public long getAnchorUid () { return anchorUid; }

    @Override
    public String getActionTypeName() {
        // Hard-coded copy of the full class name.
        return "com.yy.datacenter.action.LiveRoomDataState_CurrentAnchorUidAction";
    }
}
