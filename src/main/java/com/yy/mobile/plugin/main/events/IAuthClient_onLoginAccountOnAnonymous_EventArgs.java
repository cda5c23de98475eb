/*
 * Carries one flag telling whether the logged-in account is anonymous, fixed at construction and
 * read by isAnonymous.
 */
package com.yy.mobile.plugin.main.events;

/**
 * 登录账号处于匿名状态时触发。
 *
 */

public final class IAuthClient_onLoginAccountOnAnonymous_EventArgs {
    public final boolean anonymous;


    public IAuthClient_onLoginAccountOnAnonymous_EventArgs(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public boolean isAnonymous() {
        return anonymous;
    }
}
