/*
 * A StateAction holding one String, testHostVersion, kept exactly as passed, null or empty
 * included.
 */
package com.yy.mobile.baseapi.model.store.action;

import android.util.Log;

import com.yy.mobile.model.StateAction;

public class YYState_TestHostVersionAction implements StateAction {
    public static final String SIMPLE_NAME = "YYState_TestHostVersionAction";

    public final String testHostVersion;

    public YYState_TestHostVersionAction(String testHostVersion) {
        this.testHostVersion = testHostVersion;
    }

    /**
     * Logs at debug level when the value is null, tagged with the class name, then returns it
     * unchanged; an empty string is not logged.
     */
    public String getTestHostVersion() {
        if (testHostVersion == null) {
            Log.d("YYState_TestHostVersionAction", "getTestHostVersion will return null.");
        }
        return this.testHostVersion;
    }

    @Override
    public String getActionTypeName() {
        return "com.yy.mobile.baseapi.model.store.action.YYState_TestHostVersionAction";
    }
}
