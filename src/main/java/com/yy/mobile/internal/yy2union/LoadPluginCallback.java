/*
 * Reports a plugin load's success, or its error code and message.
 */
package com.yy.mobile.internal.yy2union;

public interface LoadPluginCallback {
    void onSuccess();

    void onError(int code, String errMsg);
}
