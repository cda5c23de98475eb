/*
 * A StateAction holding one int, startSubType. The constructor stores any value without checking
 * it against a fixed set.
 */
package com.yy.mobile.baseapi.model.store.action;

import com.yy.mobile.model.StateAction;

public class YYState_StartSubTypeAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_StartSubTypeAction";

    public final int startSubType;

    public YYState_StartSubTypeAction(int startSubType) {
        this.startSubType = startSubType;
    }

    public int getStartSubType() {
        return this.startSubType;
    }

    /**
     * Returns the fully qualified class name, not SIMPLE_NAME.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_StartSubTypeAction";
    }
}
