/*
 * Wraps one long voice-room owner uid in an immutable action. The paired reducer builds a new
 * state from it only when it differs from the stored value.
 */
package com.yy.datacenter.action;

import com.yy.mobile.model.StateAction;

public class LiveRoomDataState_CurrentVoiceRoomOwnerUidAction implements StateAction {

    public static final String TAG = "LiveRoomDataState_CurrentVoiceRoomOwnerUidAction";

    public final long voiceRoomOwnerUid;

    public LiveRoomDataState_CurrentVoiceRoomOwnerUidAction(long voiceRoomOwnerUid) {
        this.voiceRoomOwnerUid = voiceRoomOwnerUid;
    }

    public long getVoiceRoomOwnerUid () { return voiceRoomOwnerUid; }

    @Override
    public String getActionTypeName() {
        // Hard-coded copy of the full class name; it does not follow a rename.
        return "com.yy.datacenter.action.LiveRoomDataState_CurrentVoiceRoomOwnerUidAction";
    }
}
