/*
 * Wraps one account list as an action on the host state; HostState_AccountsReduce reads it through
 * getAccounts and stores it in a new HostState when the list reference differs.
 */
package com.yy.mobile.model.store.action;

import android.util.Log;

import com.yy.mobile.bizmodel.login.Account;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.collection.ImmutableList;

/**
 * Host端账号列表
 */
public class HostState_AccountsAction implements StateAction {
    public static final String TAG = "HostState_AccountsAction";

    /**
     * Set once and may be null; reading this public field directly skips the debug log in
     * getAccounts.
     */
    public final ImmutableList<Account> accounts;

    public HostState_AccountsAction(ImmutableList<Account> accounts) {
        this.accounts = accounts;
    }

    public ImmutableList<Account> getAccounts() {
        if (accounts == null) {
            Log.d(TAG, "getAccounts will return null.");
        }
        return accounts;
    }

    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.model.store.action.HostState_AccountsAction";
    }

}
