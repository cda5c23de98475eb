/*
 * Applies a no-face flag action. A null action or a matching flag returns the passed state
 * unchanged. Otherwise a Builder based on that state sets the new flag and builds a new state.
 */
package com.yy.datacenter.reduce;

import com.yy.datacenter.LiveRoomDataState;
import com.yy.datacenter.action.LiveRoomDataState_NoFaceEnableAction;
import com.yy.mobile.model.Reducer;

public class LiveRoomDataState_NoFaceEnableReduce implements Reducer<LiveRoomDataState, LiveRoomDataState_NoFaceEnableAction> {
    @Override
    public LiveRoomDataState reduce(LiveRoomDataState_NoFaceEnableAction action, LiveRoomDataState state) {
        synchronized (LiveRoomDataState_NoFaceEnableReduce.class) {
            if (action == null)
                return state;

            // The state must be non-null. A repeated false against a stored false returns the same
            // object.
            if(state.isNoFaceEnable() == action.getNoFaceEnable())
                return state;

            LiveRoomDataState.Builder builder = new LiveRoomDataState.Builder(state);
            builder.setNoFaceEnable(action.getNoFaceEnable());
            return builder.build();
        }
    }

    @Override
    public Class<LiveRoomDataState_NoFaceEnableAction> getActionClass() {
        return LiveRoomDataState_NoFaceEnableAction.class;
    }
}
