/*
 * Holds two string keys and two int mode values, with no behavior of its own.
 */
package com.yy.mobile.plugin.livebasebiz.lianmai;

public class LinkMicContant {
    public static final String LIVE_AUTH_TOKEN_KEY = "liveAuthToken";
    public static final String LIANMAI_TYPE_KEY = "lianmaiType";
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
}
