/*
 * Carries an under-cover-start boolean. The paired reducer skips the rebuild when the state
 * already holds the same value, so dispatching the same flag twice leaves the state object
 * unchanged.
 */
package com.yy.datacenter.action;

import com.yy.mobile.model.StateAction;

public class LiveRoomDataState_UnderCoverStartAction implements StateAction {

    public static final String TAG = "LiveRoomDataState_UnderCoverStartAction";

    public final boolean underCoverStart;

    public LiveRoomDataState_UnderCoverStartAction(boolean underCoverStart) {
        this.underCoverStart = underCoverStart;
    }

    public boolean getUnderCoverStart () {
        return underCoverStart;
    }

    @Override
    public String getActionTypeName() {
        // Hand-written string equal to the full class name.
        return "com.yy.datacenter.action.LiveRoomDataState_UnderCoverStartAction";
    }
}
