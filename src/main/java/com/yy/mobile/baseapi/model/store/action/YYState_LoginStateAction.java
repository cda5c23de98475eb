/*
 * A StateAction wrapping one LoginStateType value, which the constructor stores without a null
 * check.
 */
package com.yy.mobile.baseapi.model.store.action;

import android.util.Log;

import com.yy.mobile.bizmodel.login.LoginStateType;
import com.yy.mobile.model.StateAction;

public class YYState_LoginStateAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_LoginStateAction";

    public final LoginStateType loginState;

    public YYState_LoginStateAction(LoginStateType loginState) {
        this.loginState = loginState;
    }

    /**
     * A null value is only reported in a debug log tagged with the class name; null is still
     * returned, so callers must check for it themselves.
     */
    public LoginStateType getLoginState() {
        if (loginState == null) {
            Log.d("YYState_LoginStateAction", "getLoginState will return null.");
        }
        return this.loginState;
    }

    /**
     * The type name is the package-qualified class name.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_LoginStateAction";
    }
}
