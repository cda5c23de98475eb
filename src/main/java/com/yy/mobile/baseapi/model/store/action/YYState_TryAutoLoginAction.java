/*
 * A StateAction carrying one final boolean, tryAutoLogin, set in the constructor and read through
 * the public field or its getter.
 */
package com.yy.mobile.baseapi.model.store.action;

import com.yy.mobile.model.StateAction;

public class YYState_TryAutoLoginAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_TryAutoLoginAction";

    public final boolean tryAutoLogin;

    public YYState_TryAutoLoginAction(boolean tryAutoLogin) {
        this.tryAutoLogin = tryAutoLogin;
    }

    public boolean getTryAutoLogin() {
        return this.tryAutoLogin;
    }

    /**
     * Returns the package-qualified class name as the type.
     */
    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_TryAutoLoginAction";
    }
}
