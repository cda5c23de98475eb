/*
 * Applies a voice-changer flag action. The state passed in is returned when the action is null or
 * the flag already matches. Otherwise a Builder made from that state sets the flag and builds the
 * result.
 */
package com.yy.datacenter.reduce;

import com.yy.datacenter.LiveRoomDataState;
import com.yy.datacenter.action.LiveRoomDataState_VoiceChangerEnableAction;
import com.yy.mobile.model.Reducer;

public class LiveRoomDataState_VoiceChangerEnableReduce implements Reducer<LiveRoomDataState, LiveRoomDataState_VoiceChangerEnableAction> {
    @Override
    public LiveRoomDataState reduce(LiveRoomDataState_VoiceChangerEnableAction action, LiveRoomDataState state) {
        // The class-level lock makes concurrent calls to this reducer run one at a time; it does
        // not order calls across other reducers.
        synchronized (LiveRoomDataState_VoiceChangerEnableReduce.class) {
            if (action == null)
                return state;

            // For example, stored true and action false builds a new state, while true and true
            // returns the input object.
            if(state.isVoiceChangerEnable() == action.getVoiceChangerEnable())
                return state;

            LiveRoomDataState.Builder builder = new LiveRoomDataState.Builder(state);
            builder.setVoiceChangerEnable(action.getVoiceChangerEnable());
            return builder.build();
        }
    }

    @Override
    public Class<LiveRoomDataState_VoiceChangerEnableAction> getActionClass() {
        return LiveRoomDataState_VoiceChangerEnableAction.class;
    }
}
