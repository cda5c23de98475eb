/*
 * A StateAction carrying one boolean, appFirstUse, fixed at construction and available through the
 * public field or getAppFirstUse.
 */
package com.yy.mobile.baseapi.model.store.action;

import com.yy.mobile.model.StateAction;

public class YYState_IsAppFirstUseAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_IsAppFirstUseAction";

    public final boolean appFirstUse;

    public YYState_IsAppFirstUseAction(boolean appFirstUse) {
        this.appFirstUse = appFirstUse;
    }

    public boolean getAppFirstUse() {
        return this.appFirstUse;
    }

    /**
     * Returns the fully qualified class name; SIMPLE_NAME has the bare form.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_IsAppFirstUseAction";
    }
}
