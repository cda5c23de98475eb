package com.yy.datacenter.reduce;

import com.yy.datacenter.LiveRoomDataState;
import com.yy.datacenter.action.LiveRoomDataState_CurrentVoiceRoomOwnerUidAction;
import com.yy.mobile.model.Reducer;

/**
 * Applies a voice-room owner uid action. The incoming state comes back unchanged for a null action
 * or an equal uid. For a differing uid, a Builder initialized from the state takes the new value
 * and builds a replacement state.
 */
public class LiveRoomDataState_CurrentVoiceRoomOwnerUidReduce implements Reducer<LiveRoomDataState, LiveRoomDataState_CurrentVoiceRoomOwnerUidAction> {
    @Override
    public LiveRoomDataState reduce(LiveRoomDataState_CurrentVoiceRoomOwnerUidAction action, LiveRoomDataState state) {
        synchronized (LiveRoomDataState_CurrentVoiceRoomOwnerUidReduce.class) {
            if (action == null)
                return state;

            // Long equality on a non-null state. With 7 stored, sending 7 is a no-op, and sending
            // 8 creates a new state.
            if(state.getCurrentVoiceRoomOwnerUid() == action.getVoiceRoomOwnerUid())
                return state;

            LiveRoomDataState.Builder builder = new LiveRoomDataState.Builder(state);
            builder.setCurrentVoiceRoomOwnerUid(action.getVoiceRoomOwnerUid());
            return builder.build();
        }
    }

    @Override
    public Class<LiveRoomDataState_CurrentVoiceRoomOwnerUidAction> getActionClass() {
        return LiveRoomDataState_CurrentVoiceRoomOwnerUidAction.class;
    }
}
