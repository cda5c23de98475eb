/*
 * Passes the "setTitleWithBackground" JSON and callback to the web API from UiJsParam on the
 * Activity's UI thread. It replies immediately: the callback receives the quoted ResultData and
 * the plain JSON is returned. Code is -1 only when the context is not an Activity; errors inside
 * the UI-thread task are only logged.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

public class SetTitleWithBackground {
    public static final String LOG_TAG="SetTitleWithBackground";
    public static final String DESCRIPTION = "设置导航栏左右按钮";

    @JsMethod(description = SetTitleWithBackground.DESCRIPTION,methodName = "setTitleWithBackground", module = "ui")
    public String invoke(
            @Param(type = ParamType.JSON_PARAM) final String jsonParam,
            @Param(type = ParamType.CONTEXT) final Context context,
            @Param(type = ParamType.JS_PARAM) final UiJsParam param,
            @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback jsCallback) {
        if (param != null) {
            param.getUiDelegate();
        }
        ResultData data = new ResultData();
        Activity activity = context != null && context instanceof Activity ? (Activity) context : null;
        if (activity != null) {
            // If this is already the UI thread, the task runs before the reply below; otherwise it
            // may run after.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Without a web API, nothing is forwarded and no error is reported.
                        if(!JsMethodUtil.hasWebApi(param))return;
                        JsMethodUtil.getWebApi(param).setTitleWithBackground(jsonParam,jsCallback);

                    } catch (Throwable t) {
                        // Anything thrown by the web API is caught so that a failure on the UI
                        // thread is only logged.
                        MLog.errorWithThrowable(LOG_TAG, t);
                    }
                }
            });
        } else {
            MLog.error(LOG_TAG, "invalid context.");
            data.code = -1;
        }
        // The web API also received the callback, so the page may be called back twice.
        if (jsCallback != null)
            jsCallback.invokeCallback("'" + JsonParser.toJson(data) + "'");
        return JsonParser.toJson(data);
    }
}
