/*
 * A StateAction holding a single final boolean, logined, fixed when constructed.
 */
package com.yy.mobile.baseapi.model.store.action;

import com.yy.mobile.model.StateAction;

public class YYState_LoginedAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_LoginedAction";

    public final boolean logined;

    public YYState_LoginedAction(boolean logined) {
        this.logined = logined;
    }

    public boolean getLogined() {
        return this.logined;
    }

    /**
     * Returns the full class name, with package, rather than SIMPLE_NAME.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_LoginedAction";
    }
}
