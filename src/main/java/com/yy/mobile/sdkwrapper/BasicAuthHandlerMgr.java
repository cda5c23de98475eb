/*
 * Holds one auth handler manager, created when the class loads, behind a lazily created singleton.
 * The getter reads a static field, so every wrapper instance returns that same manager.
 */
package com.yy.mobile.sdkwrapper;

import com.yy.udbauth.mobile.YYAuthHandlerMgr;

public class BasicAuthHandlerMgr {
    public static BasicAuthHandlerMgr instance;
    public static YYAuthHandlerMgr authHandlerMgr;

    static {
        authHandlerMgr = new YYAuthHandlerMgr();
    }

    /**
     * Synchronized, so concurrent first calls cannot create two wrappers.
     */
    public static synchronized BasicAuthHandlerMgr getInstance() {
        if (instance == null) {
            instance = new BasicAuthHandlerMgr();
        }
        return instance;
    }

    public YYAuthHandlerMgr getAuthHandlerMgr() {
        return authHandlerMgr;
    }
}
