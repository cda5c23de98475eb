/*
 * A StateAction carrying a single final long, startTime, assigned in the constructor and never
 * changed.
 */
package com.yy.mobile.baseapi.model.store.action;

import com.yy.mobile.model.StateAction;

public class YYState_StartTimeAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_StartTimeAction";

    public final long startTime;

    public YYState_StartTimeAction(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * The type name is the full class name including the package.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_StartTimeAction";
    }
}
