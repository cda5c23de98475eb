/*
 * Action carrying one account, held by reference in a public final field. getAccount returns it
 * unchanged; when it is null it only writes a debug log entry tagged with ACTION_NAME.
 */
package com.yy.mobile.model.action;

import android.util.Log;

import com.yy.mobile.bizmodel.login.Account;
import com.yy.mobile.model.Action;

public class UpdateCurrentAccountAction implements Action {
    public static final String ACTION_NAME = "UpdateCurrentAccountAction";

    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.model.action.UpdateCurrentAccountAction";
    }

    public final Account account;

    public UpdateCurrentAccountAction(Account account) {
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
}
