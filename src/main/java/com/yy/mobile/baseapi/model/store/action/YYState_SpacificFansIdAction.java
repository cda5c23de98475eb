/*
 * A StateAction wrapping one String, spacificFansId, stored as passed; null and empty strings are
 * both accepted.
 */
package com.yy.mobile.baseapi.model.store.action;

import android.util.Log;

import com.yy.mobile.model.StateAction;

public class YYState_SpacificFansIdAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_SpacificFansIdAction";

    public final String spacificFansId;

    public YYState_SpacificFansIdAction(String spacificFansId) {
        this.spacificFansId = spacificFansId;
    }

    /**
     * Only a null value is logged, at debug level with the class name as tag. An empty string
     * passes silently, and null is still returned.
     */
    public String getSpacificFansId() {
        if (spacificFansId == null) {
            Log.d("YYState_SpacificFansIdAction", "getSpacificFansId will return null.");
        }
        return this.spacificFansId;
    }

    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_SpacificFansIdAction";
    }
}
