/*
 * A StateAction holding one final boolean, anoymousLogined. The class name starts with Is, while
 * the field and getter do not.
 */
package com.yy.mobile.baseapi.model.store.action;

import com.yy.mobile.model.StateAction;

public class YYState_IsAnoymousLoginedAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_IsAnoymousLoginedAction";

    public final boolean anoymousLogined;

    public YYState_IsAnoymousLoginedAction(boolean anoymousLogined) {
        this.anoymousLogined = anoymousLogined;
    }

    public boolean getAnoymousLogined() {
        return this.anoymousLogined;
    }

    /**
     * Returns the full class name, with package, as the action type.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_IsAnoymousLoginedAction";
    }
}
