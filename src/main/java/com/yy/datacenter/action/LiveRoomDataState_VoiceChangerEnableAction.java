/*
 * Carries a voice-changer boolean in an immutable action for the paired reducer. That reducer
 * returns the same state object when the flag already matches.
 */
package com.yy.datacenter.action;

import com.yy.mobile.model.StateAction;

public class LiveRoomDataState_VoiceChangerEnableAction implements StateAction {

    public static final String TAG = "LiveRoomDataState_VoiceChangerEnableAction";

    public final boolean voiceChangerEnable;

    public LiveRoomDataState_VoiceChangerEnableAction(boolean voiceChangerEnable) {
        this.voiceChangerEnable = voiceChangerEnable;
    }

    public boolean getVoiceChangerEnable () {
        return voiceChangerEnable;
    }

    @Override
    public String getActionTypeName() {
        // Literal copy of the full class name; it must be edited by hand on a rename.
        return "com.yy.datacenter.action.LiveRoomDataState_VoiceChangerEnableAction";
    }
}
