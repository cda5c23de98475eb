/*
 * Carries a BasicChannelInfo reference as an action. The getter logs at debug level when the
 * reference is null but still returns it, so a null can reach the reducer and clear the state's
 * field.
 */
package com.yy.datacenter.action;

import android.util.Log;

import com.yy.datacenter.BasicChannelInfo;
import com.yy.mobile.model.StateAction;

public class LiveRoomDataState_CurrentBasicChannelInfoAction implements StateAction {

    public static final String TAG = "LiveRoomDataState_CurrentBasicChannelInfoAction";

    public final BasicChannelInfo basicChannelInfo;

    public LiveRoomDataState_CurrentBasicChannelInfoAction(BasicChannelInfo basicChannelInfo) {
        this.basicChannelInfo = basicChannelInfo;
    }

    public BasicChannelInfo getBasicChannelInfo () {
         // Null is accepted here: logging is the only reaction, and nothing is thrown or
         // substituted.
         if (basicChannelInfo == null) {
             Log.d(TAG, "getCurrentBasicChannelInfo will return null.");
        }
        return basicChannelInfo;
    }

    @Override
    public String getActionTypeName() {
        return "com.yy.datacenter.action.LiveRoomDataState_CurrentBasicChannelInfoAction";
    }
}
