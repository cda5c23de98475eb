/*
 * Receives either the result or an error code and message from a native-to-JS handler call.
 */
package com.yy.mobile.ui.utils.js.bridge;

public interface IJavascriptCallback {

    /**
     * 调用js成功
     */
    public void onResult(Object result);

    /**
     * 调用js发生错误
     */
    public void onError(String errorCode, String msg);

}
