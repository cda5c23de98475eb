/*
 * Applies an under-cover-start action to the room state. It returns the existing state for a null
 * action or an identical flag. Otherwise it rebuilds the state through a Builder seeded from it,
 * with only this flag changed.
 */
package com.yy.datacenter.reduce;

import com.yy.datacenter.LiveRoomDataState;
import com.yy.datacenter.action.LiveRoomDataState_UnderCoverStartAction;
import com.yy.mobile.model.Reducer;

public class LiveRoomDataState_UnderCoverStartReduce implements Reducer<LiveRoomDataState, LiveRoomDataState_UnderCoverStartAction> {
    @Override
    public LiveRoomDataState reduce(LiveRoomDataState_UnderCoverStartAction action, LiveRoomDataState state) {
        synchronized (LiveRoomDataState_UnderCoverStartReduce.class) {
            if (action == null)
                return state;

            // Equal booleans short-circuit before any Builder is created; a null state throws
            // here.
            if(state.isUnderCoverStart() == action.getUnderCoverStart())
                return state;

            LiveRoomDataState.Builder builder = new LiveRoomDataState.Builder(state);
            builder.setUnderCoverStart(action.getUnderCoverStart());
            return builder.build();
        }
    }

    @Override
    public Class<LiveRoomDataState_UnderCoverStartAction> getActionClass() {
        return LiveRoomDataState_UnderCoverStartAction.class;
    }
}
