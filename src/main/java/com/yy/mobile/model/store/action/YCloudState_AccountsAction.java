/*
 * Wraps one account list as an action on the cloud state; YCloudState_AccountsReduce reads it
 * through getAccounts and stores it in a new YCloudState when the list reference differs.
 */
package com.yy.mobile.model.store.action;

import android.util.Log;

import com.yy.mobile.bizmodel.login.Account;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.collection.ImmutableList;

/**
 * 云端账号列表
 */
public class YCloudState_AccountsAction implements StateAction {
    public static final String TAG = "YCloudState_AccountsAction";

    /**
     * Set once and may be null; reading this public field directly skips the debug log in
     * getAccounts.
     */
    public final ImmutableList<Account> accounts;

    public YCloudState_AccountsAction(ImmutableList<Account> accounts) {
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
        return "com.yy.mobile.model.store.action.YCloudState_AccountsAction";
    }

}
