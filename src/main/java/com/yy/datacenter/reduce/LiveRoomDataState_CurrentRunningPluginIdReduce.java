/*
 * Applies a running-plugin id action to the room state. Null actions and ids judged equal keep the
 * current state. Otherwise a Builder created from that state stores the action's id, which may be
 * null, and builds a new state.
 */
package com.yy.datacenter.reduce;

import com.yy.datacenter.LiveRoomDataState;
import com.yy.datacenter.action.LiveRoomDataState_CurrentRunningPluginIdAction;
import com.yy.mobile.model.Reducer;

public class LiveRoomDataState_CurrentRunningPluginIdReduce implements Reducer<LiveRoomDataState, LiveRoomDataState_CurrentRunningPluginIdAction> {
    @Override
    public LiveRoomDataState reduce(LiveRoomDataState_CurrentRunningPluginIdAction action, LiveRoomDataState state) {
        synchronized (LiveRoomDataState_CurrentRunningPluginIdReduce.class) {
            if (action == null)
                return state;

            // Two ids count as equal when both are null, or when both are non-null and
            // equalsIgnoreCase matches. Stored "abc" with action "ABC" returns the old state and
            // keeps "abc". Null against "abc", in either order, builds a new state.
            if((state.getCurrentRunningPluginId() == null && action.getRunningPluginId() == null) || (state.getCurrentRunningPluginId() != null && action.getRunningPluginId() != null && state.getCurrentRunningPluginId().equalsIgnoreCase(action.getRunningPluginId())))
                return state;

            LiveRoomDataState.Builder builder = new LiveRoomDataState.Builder(state);
            builder.setCurrentRunningPluginId(action.getRunningPluginId());
            return builder.build();
        }
    }

    @Override
    public Class<LiveRoomDataState_CurrentRunningPluginIdAction> getActionClass() {
        return LiveRoomDataState_CurrentRunningPluginIdAction.class;
    }
}
