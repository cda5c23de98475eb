/*
 * A StateAction carrying one int, loginedCount. The constructor accepts any value, zero and
 * negatives included, without checks.
 */
package com.yy.mobile.baseapi.model.store.action;

import com.yy.mobile.model.StateAction;

public class YYState_LoginedCountAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_LoginedCountAction";

    public final int loginedCount;

    public YYState_LoginedCountAction(int loginedCount) {
        this.loginedCount = loginedCount;
    }

    public int getLoginedCount() {
        return this.loginedCount;
    }

    /**
     * The type name is the fully qualified class name.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_LoginedCountAction";
    }
}
