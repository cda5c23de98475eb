/*
 * Applies an owUid action. The input state is returned when the action is null or the long values
 * match. Otherwise a new state is built through a Builder seeded from the old one.
 */
package com.yy.datacenter.reduce;

import com.yy.datacenter.LiveRoomDataState;
import com.yy.datacenter.action.LiveRoomDataState_CurrentOwUidAction;
import com.yy.mobile.model.Reducer;

public class LiveRoomDataState_CurrentOwUidReduce implements Reducer<LiveRoomDataState, LiveRoomDataState_CurrentOwUidAction> {
    @Override
    public LiveRoomDataState reduce(LiveRoomDataState_CurrentOwUidAction action, LiveRoomDataState state) {
        synchronized (LiveRoomDataState_CurrentOwUidReduce.class) {
            if (action == null)
                return state;

            // Requires a non-null state. Equal numbers, such as 5 and 5, skip the Builder
            // entirely.
            if(state.getCurrentOwUid() == action.getOwUid())
                return state;

            LiveRoomDataState.Builder builder = new LiveRoomDataState.Builder(state);
            builder.setCurrentOwUid(action.getOwUid());
            return builder.build();
        }
    }

    @Override
    public Class<LiveRoomDataState_CurrentOwUidAction> getActionClass() {
        return LiveRoomDataState_CurrentOwUidAction.class;
    }
}
