/*
 * Wraps one Account as the host state's last-logout value, which HostState_LastLogoutAccountReduce
 * writes into a new HostState when the reference differs.
 */
package com.yy.mobile.model.store.action;

import android.util.Log;

import com.yy.mobile.bizmodel.login.Account;
import com.yy.mobile.model.StateAction;

/**
 * Host端上一个注销的账号
 */
public class HostState_LastLogoutAccountAction implements StateAction {
    public static final String TAG = "HostState_LastLogoutAccountAction";

    /**
     * Null is allowed; the reducer then clears the stored value unless it is already null.
     */
    public final Account lastLogoutAccount;

    public HostState_LastLogoutAccountAction(Account lastLogoutAccount) {
        this.lastLogoutAccount = lastLogoutAccount;
    }

    public Account getLastLogoutAccount() {
        if (lastLogoutAccount == null) {
            Log.d(TAG, "getLastLogoutAccount will return null.");
        }
        return lastLogoutAccount;
    }

    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.model.store.action.HostState_LastLogoutAccountAction";
    }

}
