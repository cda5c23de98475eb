/*
 * Applies a BasicChannelInfo action to the room state. A null action or the same reference keeps
 * the existing state. Otherwise a Builder started from the current state receives the action's
 * reference, null included, and produces a new state.
 */
package com.yy.datacenter.reduce;

import com.yy.datacenter.LiveRoomDataState;
import com.yy.datacenter.action.LiveRoomDataState_CurrentBasicChannelInfoAction;
import com.yy.mobile.model.Reducer;

public class LiveRoomDataState_CurrentBasicChannelInfoReduce implements Reducer<LiveRoomDataState, LiveRoomDataState_CurrentBasicChannelInfoAction> {
    @Override
    public LiveRoomDataState reduce(LiveRoomDataState_CurrentBasicChannelInfoAction action, LiveRoomDataState state) {
        synchronized (LiveRoomDataState_CurrentBasicChannelInfoReduce.class) {
            if (action == null)
                return state;

            // The comparison uses == and not equals. A distinct BasicChannelInfo with equal
            // contents still yields a new state, and null in both the state and the action returns
            // the old state.
            if(state.getCurrentBasicChannelInfo() == action.getBasicChannelInfo())
                return state;

            LiveRoomDataState.Builder builder = new LiveRoomDataState.Builder(state);
            builder.setCurrentBasicChannelInfo(action.getBasicChannelInfo());
            return builder.build();
        }
    }

    @Override
    public Class<LiveRoomDataState_CurrentBasicChannelInfoAction> getActionClass() {
        return LiveRoomDataState_CurrentBasicChannelInfoAction.class;
    }
}
