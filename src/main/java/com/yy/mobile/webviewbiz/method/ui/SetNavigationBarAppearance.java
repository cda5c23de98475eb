/*
 * Handles "setNavigationBarAppearance" by passing the raw JSON and callback to the web API from
 * UiJsParam inside JsMethodUtil.runInBackground, but only when a context is supplied. The method
 * then replies at once: the callback receives the serialized ResultData in single quotes, and the
 * same JSON without quotes is returned. The callback is also handed to the web API, so the page
 * may hear from it twice.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

public class SetNavigationBarAppearance {
    public static final String DESCRIPTION="设置导航栏UI";
    public static final String LOG_TAG="SetNavigationBarAppearance";

    @JsMethod(description = SetNavigationBarAppearance.DESCRIPTION, methodName = "setNavigationBarAppearance", module = "ui")
    public String invoke(
            @Param(type = ParamType.JSON_PARAM) final String jsonParam,
            @Param(type = ParamType.CONTEXT) final Context context,
            @Param(type = ParamType.JS_PARAM) final UiJsParam param,
            @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback jsCallback) {
        MLog.info(LOG_TAG, "setNavigationBarAppearance");
        ResultData data = new ResultData();

        // The context is only checked for null here; a null context skips the web API and reports
        // code -1.
        if (context != null) {
            JsMethodUtil.runInBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(!JsMethodUtil.hasWebApi(param)){
                            return;
                        }
                        JsMethodUtil.getWebApi(param).setNavigationBarAppearance(jsonParam,jsCallback);

                    } catch (Throwable e) {
                        // Errors from the web API call are logged inside the task and never reach
                        // the page, whose reply has already been sent.
                        MLog.errorWithThrowable(LOG_TAG, e);
                    }
                }
            });

        } else {
            MLog.error(LOG_TAG,"invalid context.");
            data.code = -1;
        }

        // Runs right after posting, without waiting for the background task, so code stays at the
        // default unless the context was null.
        if (jsCallback != null)
            jsCallback.invokeCallback("'" + JsonParser.toJson(data) + "'");
        return JsonParser.toJson(data);
    }
}
