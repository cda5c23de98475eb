/*
 * Action carrying two login flags and an account, each as a public final field with a getter;
 * getAccount writes a debug log entry when the account is null but still returns it, and the type
 * name is the fully qualified class name.
 */
package com.yy.mobile.model.action;

import android.util.Log;

import com.yy.mobile.bizmodel.login.Account;
import com.yy.mobile.model.Action;

public class LoginAction implements Action {
    public static final String ACTION_NAME = "LoginAction";

    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.model.action.LoginAction";
    }

    public final boolean autoLogin;
    public final boolean silent;
    public final Account account;

    /**
     * Arguments come as silent then autoLogin, the reverse of the field order above, so callers
     * passing two booleans must match this order.
     */
    public LoginAction(boolean silent, boolean autoLogin, Account account)
    {
        this.silent = silent;
        this.autoLogin = autoLogin;
        this.account = account;
    }

    public Account getAccount()
    {
        if(this.account == null)
        {
            Log.d(ACTION_NAME, "getAccount will return null.");
        }
        return this.account;
    }

    public boolean getAutoLogin()
    {
        return this.autoLogin;
    }

    public boolean getSilent()
    {
        return this.silent;
    }
}
