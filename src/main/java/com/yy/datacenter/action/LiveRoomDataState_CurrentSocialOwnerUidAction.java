/*
 * Wraps one long social owner uid in an immutable action. The paired reducer swaps it into a new
 * state only when it differs from the value already stored.
 */
package com.yy.datacenter.action;

import com.yy.mobile.model.StateAction;

public class LiveRoomDataState_CurrentSocialOwnerUidAction implements StateAction {

    public static final String TAG = "LiveRoomDataState_CurrentSocialOwnerUidAction";

    public final long socialOwnerUid;

    public LiveRoomDataState_CurrentSocialOwnerUidAction(long socialOwnerUid) {
        this.socialOwnerUid = socialOwnerUid;
    }

    public long getSocialOwnerUid () { return socialOwnerUid; }

    @Override
    public String getActionTypeName() {
        // Must stay equal to the class's full name, since it is a literal and not derived from the
        // class.
        return "com.yy.datacenter.action.LiveRoomDataState_CurrentSocialOwnerUidAction";
    }
}
