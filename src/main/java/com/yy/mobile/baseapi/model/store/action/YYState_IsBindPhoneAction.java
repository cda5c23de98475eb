/*
 * A StateAction with one final boolean, bindPhone, set by the constructor and never changed
 * afterwards.
 */
package com.yy.mobile.baseapi.model.store.action;

import com.yy.mobile.model.StateAction;

public class YYState_IsBindPhoneAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_IsBindPhoneAction";

    public final boolean bindPhone;

    public YYState_IsBindPhoneAction(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    public boolean getBindPhone() {
        return this.bindPhone;
    }

    /**
     * The action type is the fully qualified class name, not SIMPLE_NAME.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_IsBindPhoneAction";
    }
}
