/*
 * Applies a camera-focus action to LiveRoomDataState. A null action or an unchanged flag returns
 * the given state untouched. Otherwise a Builder made from the old state receives the new flag and
 * builds a fresh state. getActionClass reports the action type this reducer accepts.
 */
package com.yy.datacenter.reduce;

import com.yy.datacenter.LiveRoomDataState;
import com.yy.datacenter.action.LiveRoomDataState_CameraFocusEnableAction;
import com.yy.mobile.model.Reducer;

public class LiveRoomDataState_CameraFocusEnableReduce implements Reducer<LiveRoomDataState, LiveRoomDataState_CameraFocusEnableAction> {
    @Override
    public LiveRoomDataState reduce(LiveRoomDataState_CameraFocusEnableAction action, LiveRoomDataState state) {
        // Locking on the class object serializes calls to this reducer only; every other reducer
        // locks its own class.
        synchronized (LiveRoomDataState_CameraFocusEnableReduce.class) {
            if (action == null)
                return state;

            // The state must be non-null, or this call throws. For example, true stored and true
            // sent returns the identical instance, while false sent builds a new one.
            if(state.isCameraFocusEnable() == action.getCameraFocusEnable())
                return state;

            LiveRoomDataState.Builder builder = new LiveRoomDataState.Builder(state);
            builder.setCameraFocusEnable(action.getCameraFocusEnable());
            return builder.build();
        }
    }

    @Override
    public Class<LiveRoomDataState_CameraFocusEnableAction> getActionClass() {
        return LiveRoomDataState_CameraFocusEnableAction.class;
    }
}
