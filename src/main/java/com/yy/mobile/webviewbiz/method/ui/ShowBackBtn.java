/*
 * Asks the hosting page's web API object to show the back button on the navigation bar, posting
 * that work to the calling activity's UI thread. When the context is not an Activity, the result
 * code is set to -1 and nothing is posted. The callback and return value are produced without
 * waiting for the posted work, so a page without a web API still gets a success result and only an
 * error log.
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

public class ShowBackBtn {
    public final static String description = "显示导航栏左侧的返回按钮，如果左侧有web设置的其他按钮，则会先移除这些按钮";

    public static final String logTag = "ShowBackBtn";

    @JsMethod(description = description, methodName = "showBackBtn", module = "ui")
    public String invoke(@Param(type = ParamType.CONTEXT) final Context context, @Param(type = ParamType.JS_PARAM) final UiJsParam jsParam,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        // The verbose trace is written only when debug mode is off.
        if (!MLog.isDebugMode()) {
            MLog.verbose("quill", "invoke showBackBtn");
        }

        ResultData resultData = new ResultData();
        final Activity activity;
        // Only an Activity can post to its UI thread, so any other context, or null, is treated as
        // invalid.
        if (null != context && context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The web API is looked up when the runnable runs on the UI thread, not when
                    // invoke is called.
                    if (JsMethodUtil.hasWebApi(jsParam)) {
                        JsMethodUtil.getWebApi(jsParam).showBackBtn();
                    } else {
                        MLog.error(logTag, "error for showBackBtn by other's Activity.");
                    }
                }
            });
        } else {
            MLog.error(logTag, "stop invoke popViewController,invalid context.");
            resultData.code = -1;
        }

        // The callback is sent on both branches, wrapped in single quotes, with the same text the
        // method returns.
        if (jsCallback != null) {
            jsCallback.invokeCallback("\'" + JsonParser.toJson(resultData) + "\'");
        }
        return JsonParser.toJson(resultData);
    }
}
