/*
 * Wraps one Account as the cloud state's last-login value; YCloudState_LastLoginAccountReduce
 * stores it in a new YCloudState when the reference differs from the one held.
 */
package com.yy.mobile.model.store.action;

import android.util.Log;

import com.yy.mobile.bizmodel.login.Account;
import com.yy.mobile.model.StateAction;

/**
 * 云端上一个登录的账号
 */
public class YCloudState_LastLoginAccountAction implements StateAction {
    public static final String TAG = "YCloudState_LastLoginAccountAction";

    public final Account lastLoginAccount;

    public YCloudState_LastLoginAccountAction(Account lastLoginAccount) {
        this.lastLoginAccount = lastLoginAccount;
    }

    /**
     * Returns the field as it is; the debug log on null is the only side effect.
     */
    public Account getLastLoginAccount() {
        if (lastLoginAccount == null) {
            Log.d(TAG, "getLastLoginAccount will return null.");
        }
        return lastLoginAccount;
    }

    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.model.store.action.YCloudState_LastLoginAccountAction";
    }

}
