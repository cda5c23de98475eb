/*
 * Encodes a username and password once, as an HTTP Basic credential, when the object is built.
 * Callers get that credential either as an Authorization header map or as a Proxy-Authorization
 * header line.
 */
package com.yy.mobile.proxy;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 联通
 */
public class UnicomAuthInfo extends AuthInfo{
    public static final String AUTHORIZATION_HEADER = "Authorization";
    public static final String BASIC_FORMAT = "Basic %s";
    public static final String PROXY_AUTHORIZATION_FORMAT = "Proxy-Authorization: %s";

    public String encodedCredentials;

    public UnicomAuthInfo(String username, String password) {
        super(username, password);

        // Both header methods reuse the value built here. getBytes() uses the platform default
        // charset, and NO_WRAP keeps the Base64 text on one line so it is valid inside a header.
        String credentialsString = username + ":" + password;
        byte[] credentialsBytes = credentialsString.getBytes();
        encodedCredentials = String.format(BASIC_FORMAT, Base64.encodeToString(credentialsBytes, Base64.NO_WRAP));
    }

    @Override
    public Map<String, String> getAuthHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        // A new map is built on each call, so callers may change it without touching this object.
        headers.put(AUTHORIZATION_HEADER, encodedCredentials);
        return headers;
    }

    @Override
    public String getProxyAuthorizationHeader() {
        return String.format(PROXY_AUTHORIZATION_FORMAT, encodedCredentials);
    }
}
