/*
 * Binds a login from an open id and access token, and logs out.
 */
package com.yy.mobile.internal.union2yy;

public interface Union2YYLoginAction {
    void bindLogin(String openId, String accessToken, AuthCallBack authCallBack);

    void logout();
}
