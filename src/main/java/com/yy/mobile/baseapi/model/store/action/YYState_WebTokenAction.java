/*
 * A StateAction wrapping one String, webToken, stored as passed with no null or empty check.
 */
package com.yy.mobile.baseapi.model.store.action;

import android.util.Log;

import com.yy.mobile.model.StateAction;

public class YYState_WebTokenAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_WebTokenAction";

    public final String webToken;

    public YYState_WebTokenAction(String webToken) {
        this.webToken = webToken;
    }

    /**
     * Null is only reported by a debug log tagged with the class name, then returned; an empty
     * string is not logged.
     */
    public String getWebToken() {
        if (webToken == null) {
            Log.d("YYState_WebTokenAction", "getWebToken will return null.");
        }
        return this.webToken;
    }

    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_WebTokenAction";
    }
}
