/*
 * A StateAction holding a single boolean, bootNormal, fixed at construction and exposed through
 * both the public field and its getter.
 */
package com.yy.mobile.baseapi.model.store.action;

import com.yy.mobile.model.StateAction;

public class YYState_BootNormalAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_BootNormalAction";

    public final boolean bootNormal;

    public YYState_BootNormalAction(boolean bootNormal) {
        this.bootNormal = bootNormal;
    }

    public boolean getBootNormal() {
        return this.bootNormal;
    }

    /**
     * The returned name is fully qualified, unlike SIMPLE_NAME.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_BootNormalAction";
    }
}
