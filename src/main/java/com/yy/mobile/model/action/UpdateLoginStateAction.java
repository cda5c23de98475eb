/*
 * Action carrying one login state value in a public final field, with a fully qualified class name
 * as its type name. A null state is accepted by the constructor; getLoginState returns it anyway
 * and only writes a debug log entry.
 */
package com.yy.mobile.model.action;

import android.util.Log;

import com.yy.mobile.bizmodel.login.LoginStateType;
import com.yy.mobile.model.Action;

public class UpdateLoginStateAction implements Action {
    public static final String ACTION_NAME = "UpdateLoginStateAction";

    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.model.action.UpdateLoginStateAction";
    }

    public final LoginStateType loginState;

    public UpdateLoginStateAction(LoginStateType loginStateType)
    {
        this.loginState = loginStateType;
    }

    public LoginStateType getLoginState()
    {
        if(this.loginState == null)
        {
            Log.d(ACTION_NAME, "getLoginState will return null.");
        }
        return this.loginState;
    }
}
