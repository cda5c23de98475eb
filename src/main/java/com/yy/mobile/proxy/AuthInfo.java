/*
 * Base for proxy credentials: it keeps a fixed username and password, and each subclass turns them
 * into request headers.
 */
package com.yy.mobile.proxy;

import java.util.Map;

public abstract class AuthInfo{
    public final String username;
    public final String password;

    public AuthInfo(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public abstract Map<String, String> getAuthHeaders();

    public abstract String getProxyAuthorizationHeader();
}
