/*
 * Holds one handler manager, created when the class loads, behind a lazily created, synchronized
 * singleton. The getter reads a static field, so any wrapper instance returns the same manager.
 */
package com.yy.mobile.sdkwrapper;

import com.yy.mobile.YYHandlerMgr;

public class BasicYYHandlerMgr {
    public static BasicYYHandlerMgr instance;
    public static YYHandlerMgr yyHandlerMgr;

    static {
        yyHandlerMgr = new YYHandlerMgr();
    }

    public static synchronized BasicYYHandlerMgr getInstance() {
        if (instance == null) {
            instance = new BasicYYHandlerMgr();
        }
        return instance;
    }

    public YYHandlerMgr getYyHandlerMgr() {
        return yyHandlerMgr;
    }
}
