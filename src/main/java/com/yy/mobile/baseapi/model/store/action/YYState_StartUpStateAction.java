/*
 * A StateAction wrapping one StartUpState reference, which the constructor stores without a null
 * check.
 */
package com.yy.mobile.baseapi.model.store.action;

import android.util.Log;

import com.yy.mobile.baseapi.model.store.StartUpState;
import com.yy.mobile.model.StateAction;

public class YYState_StartUpStateAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_StartUpStateAction";

    public final StartUpState startUpState;

    public YYState_StartUpStateAction(StartUpState startUpState) {
        this.startUpState = startUpState;
    }

    /**
     * If the reference is null, a debug log is written under the class name as tag, but null is
     * still returned, so callers need their own check; reading the public field skips the log.
     */
    public StartUpState getStartUpState() {
        if (startUpState == null) {
            Log.d("YYState_StartUpStateAction", "getStartUpState will return null.");
        }
        return this.startUpState;
    }

    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_StartUpStateAction";
    }
}
