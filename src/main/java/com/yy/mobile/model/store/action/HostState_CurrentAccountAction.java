/*
 * Wraps one Account as the host state's current-account value; HostState_CurrentAccountReduce puts
 * it into a new HostState when the reference differs from the one held.
 */
package com.yy.mobile.model.store.action;

import android.util.Log;

import com.yy.mobile.bizmodel.login.Account;
import com.yy.mobile.model.StateAction;

/**
 * Host端当前账号
 */
public class HostState_CurrentAccountAction implements StateAction {
    public static final String TAG = "HostState_CurrentAccountAction";

    /**
     * May be null, and the reducer stores a null account like any other value rather than skipping
     * it.
     */
    public final Account currentAccount;

    public HostState_CurrentAccountAction(Account currentAccount) {
        this.currentAccount = currentAccount;
    }

    public Account getCurrentAccount() {
        if (currentAccount == null) {
            Log.d(TAG, "getCurrentAccount will return null.");
        }
        return currentAccount;
    }

    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.model.store.action.HostState_CurrentAccountAction";
    }

}
