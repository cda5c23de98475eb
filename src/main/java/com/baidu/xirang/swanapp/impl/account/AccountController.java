package com.baidu.xirang.swanapp.impl.account;

import android.text.TextUtils;

import com.baidu.aihome.flutter.login.PassportHelper;

import org.json.JSONObject;

/**
 * Account state shared with the mini-program runtime: the account info it syncs in, dropped when
 * the app's sign-in reports a logout.
 */
public class AccountController {

    private static final AccountController INSTANCE = new AccountController();

    private JSONObject mAccountInfo;

    public static AccountController getInstance() {
        return INSTANCE;
    }

    public synchronized void syncAccountInfo(String accountInfoJson) {
        if (TextUtils.isEmpty(accountInfoJson)) {
            mAccountInfo = null;
            return;
        }
        try {
            mAccountInfo = new JSONObject(accountInfoJson);
        } catch (Exception e) {
            mAccountInfo = null;
        }
    }

    public synchronized JSONObject getAccountInfo() {
        return mAccountInfo;
    }

    public synchronized void onLogoutStatusChange() {
        if (!PassportHelper.isLogin()) {
            mAccountInfo = null;
        }
    }
}
