/*
 * A StateAction holding a single immutable boolean, oldUser, passed in through the constructor.
 */
package com.yy.mobile.baseapi.model.store.action;

import com.yy.mobile.model.StateAction;

public class YYState_IsOldUserAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_IsOldUserAction";

    public final boolean oldUser;

    public YYState_IsOldUserAction(boolean oldUser) {
        this.oldUser = oldUser;
    }

    public boolean getOldUser() {
        return this.oldUser;
    }

    /**
     * Returns the package-qualified name; the bare name is kept in SIMPLE_NAME.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_IsOldUserAction";
    }
}
