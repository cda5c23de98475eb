/*
 * Turns an anchor-uid action into a state. A null action or an equal uid hands back the input
 * state itself. A different uid goes through a Builder created from the current state, with only
 * the anchor uid set.
 */
package com.yy.datacenter.reduce;

import com.yy.datacenter.LiveRoomDataState;
import com.yy.datacenter.action.LiveRoomDataState_CurrentAnchorUidAction;
import com.yy.mobile.model.Reducer;

public class LiveRoomDataState_CurrentAnchorUidReduce implements Reducer<LiveRoomDataState, LiveRoomDataState_CurrentAnchorUidAction> {
    @Override
    public LiveRoomDataState reduce(LiveRoomDataState_CurrentAnchorUidAction action, LiveRoomDataState state) {
        synchronized (LiveRoomDataState_CurrentAnchorUidReduce.class) {
            if (action == null)
                return state;

            // Plain long comparison. With 1001 stored, an action carrying 1001 returns the same
            // object, and one carrying 1002 builds a new state.
            if(state.getCurrentAnchorUid() == action.getAnchorUid())
                return state;

            LiveRoomDataState.Builder builder = new LiveRoomDataState.Builder(state);
            builder.setCurrentAnchorUid(action.getAnchorUid());
            return builder.build();
        }
    }

    @Override
    public Class<LiveRoomDataState_CurrentAnchorUidAction> getActionClass() {
        return LiveRoomDataState_CurrentAnchorUidAction.class;
    }
}
