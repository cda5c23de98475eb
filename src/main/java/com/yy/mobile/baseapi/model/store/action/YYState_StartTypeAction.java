/*
 * A StateAction with one final int, startType, taken as given by the constructor with no range
 * check.
 */
package com.yy.mobile.baseapi.model.store.action;

import com.yy.mobile.model.StateAction;

public class YYState_StartTypeAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_StartTypeAction";

    public final int startType;

    public YYState_StartTypeAction(int startType) {
        this.startType = startType;
    }

    public int getStartType() {
        return this.startType;
    }

    /**
     * Returns the package-qualified class name.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_StartTypeAction";
    }
}
