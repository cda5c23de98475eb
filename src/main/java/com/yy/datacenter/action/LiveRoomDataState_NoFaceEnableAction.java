/*
 * Carries a no-face boolean as an immutable action. The field is final, so each change of value
 * needs a new action instance.
 */
package com.yy.datacenter.action;

import com.yy.mobile.model.StateAction;

public class LiveRoomDataState_NoFaceEnableAction implements StateAction {

    public static final String TAG = "LiveRoomDataState_NoFaceEnableAction";

    public final boolean noFaceEnable;

    public LiveRoomDataState_NoFaceEnableAction(boolean noFaceEnable) {
        this.noFaceEnable = noFaceEnable;
    }

    public boolean getNoFaceEnable () {
        return noFaceEnable;
    }

    @Override
    public String getActionTypeName() {
        // Literal copy of the full class name.
        return "com.yy.datacenter.action.LiveRoomDataState_NoFaceEnableAction";
    }
}
