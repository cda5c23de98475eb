/*
 * Carries one camera-focus flag as an immutable action object; the paired reducer compares it with
 * the state and rebuilds the state only when the flag differs.
 */
package com.yy.datacenter.action;

import com.yy.mobile.model.StateAction;

public class LiveRoomDataState_CameraFocusEnableAction implements StateAction {

    public static final String TAG = "LiveRoomDataState_CameraFocusEnableAction";

    public final boolean cameraFocusEnable;

    public LiveRoomDataState_CameraFocusEnableAction(boolean cameraFocusEnable) {
        this.cameraFocusEnable = cameraFocusEnable;
    }

    public boolean getCameraFocusEnable () {
        return cameraFocusEnable;
    }

    @Override
    public String getActionTypeName() {
        // The literal is a hand-written copy of this class's full name and does not change if the
        // class is renamed.
        return "com.yy.datacenter.action.LiveRoomDataState_CameraFocusEnableAction";
    }
}
