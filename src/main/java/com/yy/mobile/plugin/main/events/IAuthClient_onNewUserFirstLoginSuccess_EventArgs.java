/*
 * Carries the account string of a new user's first successful login, set once in the constructor.
 */
package com.yy.mobile.plugin.main.events;

/**
 * 新用户首次登录成功回调。
 *
 */

public final class IAuthClient_onNewUserFirstLoginSuccess_EventArgs {

    public final String account;

    public String getAccount() {
        return account;
    }

    public IAuthClient_onNewUserFirstLoginSuccess_EventArgs(String account) {
        this.account = account;
    }
}
