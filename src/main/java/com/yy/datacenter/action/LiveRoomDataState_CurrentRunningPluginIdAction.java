/*
 * Carries a running-plugin id string, possibly null, as an immutable action. The paired reducer
 * treats ids that differ only in letter case as unchanged.
 */
package com.yy.datacenter.action;

import android.util.Log;

import com.yy.mobile.model.StateAction;

public class LiveRoomDataState_CurrentRunningPluginIdAction implements StateAction {

    public static final String TAG = "LiveRoomDataState_CurrentRunningPluginIdAction";

    public final String runningPluginId;

    public LiveRoomDataState_CurrentRunningPluginIdAction(String runningPluginId) {
        this.runningPluginId = runningPluginId;
    }

    public String getRunningPluginId () {
         // Null gets a debug log and is then returned as is, which lets the reducer set the
         // state's id to null.
         if (runningPluginId == null) {
             Log.d(TAG, "getCurrentRunningPluginId will return null.");
        }
        return runningPluginId;
    }

    @Override
    public String getActionTypeName() {
        return "com.yy.datacenter.action.LiveRoomDataState_CurrentRunningPluginIdAction";
    }
}
