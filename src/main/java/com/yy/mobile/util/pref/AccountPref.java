/*
 * Gives per-account preferences, each account's file named by its id in decimal, e.g. 12345 opens
 * "12345", with reads and writes inherited from YSharedPref.
 */
package com.yy.mobile.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.pref2.SharedPreferencesUtils;

/**
 * 用户相关的sharedpreferences封装
 */
public class AccountPref extends YSharedPref {
    public final long accountId;
    public static AccountPref instance;

    public AccountPref(SharedPreferences pref, long accountId) {
        super(pref);
        this.accountId = accountId;
    }

    /**
     * 获取指定用户的配置实例
     */
    public synchronized static AccountPref getInstance(long accountId) {
        // Only one account is cached: asking for a different id replaces the instance, so an older
        // reference keeps pointing at the previous account's file.
        if (instance == null || instance.accountId != accountId) {
            SharedPreferences sharedPref = SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(), String.valueOf(accountId), Context.MODE_PRIVATE);
            instance = new AccountPref(sharedPref, accountId);
        }
        return instance;
    }

    /**
     * 获取用户Id
     */
    public long getAccountId() {
        return accountId;
    }
}
