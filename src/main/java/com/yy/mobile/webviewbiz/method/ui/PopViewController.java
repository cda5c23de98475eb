/*
 * Handles popViewController by finishing the Activity the call came from, which closes the current
 * screen. The JSON argument is only logged. A null or non-Activity context sets code -1. Either
 * way, the result goes to any callback as JSON in single quotes and is returned as JSON.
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

/**
 * 将当前视图推出，回到上一级视图
 *
 */
public class PopViewController {

    public static final String TAG = "PopViewController";
    public static final String DESCRIPTION = "将当前视图推出，回到上一级视图";

    @JsMethod(methodName = "popViewController", module = "ui", description = DESCRIPTION)
    public String invoke(@Param(type = ParamType.JSON_PARAM) String jsParam,
                         @Param(type = ParamType.CONTEXT) Context contextHolder,
                         @Param(type = ParamType.JS_PARAM) UiJsParam uiJsParam,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {

        ResultData result = new ResultData();
        MLog.infoTagged(TAG, "popViewController jsonParam:%s", jsParam);
        Activity activity = contextHolder != null && contextHolder instanceof Activity
                ? (Activity) contextHolder : null;

        if (activity != null) {
            // finish() only requests closing, so the callback below still runs within this call,
            // before the Activity is destroyed.
            activity.finish();
        } else {
            MLog.error(TAG, "stop invoke popViewController,invalid context.");
            result.code = -1;
        }

        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
        }
        return JsonParser.toJson(result);
    }
}
