/*
 * Extends the web UI delegate with an alert dialog, delivery of JSON events, and a hook through
 * which a JS call for a given module, method and parameter reaches the UI.
 */
package com.yy.mobile.ui.utils.js.delegate;

import android.content.Context;

import com.yy.mobile.ui.utils.js.v2.v2ApiModule.ChannelModule;
import com.yy.mobile.ui.webview.delegate.UIDelegate;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import org.json.JSONObject;

public interface UIDelegateExtend extends UIDelegate{

    // 弹出对话框提示
    void showAlertDialog(String title, String message, String positiveButtonStr, String negativeButtonStr, ChannelModule.IAlertDialogCallBack callback);


    void notifyJsonEvent(JSONObject jsonObject);

    /**
     * JS调用UI
     */
    String invokeFromWebPage(String module, String method, String param, IApiModule.IJSCallback callback, Context context);
}
