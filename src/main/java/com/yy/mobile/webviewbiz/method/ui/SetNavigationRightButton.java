/*
 * Forwards "setNavigationRightButton" to the web API from UiJsParam, posting the call to the
 * Activity's UI thread. A null or non-Activity context yields code -1 instead. The method returns
 * the serialized ResultData immediately and never invokes the callback itself; the callback is
 * handed on to the web API.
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
 * 设置导航工具栏的右侧按钮
 */
public class SetNavigationRightButton {
    public static final String LOG_TAG="SetNavigationRightButton";
    public static final String DESCRIPTION = "设置导航栏右侧按钮";
    @JsMethod(description = SetNavigationRightButton.DESCRIPTION, methodName = "setNavigationRightButton", module = "ui")
    public String invoke(@Param(type = ParamType.JSON_PARAM) final String jsonParam,
              @Param(type = ParamType.CONTEXT) final Context context,
              @Param(type = ParamType.JS_PARAM) final UiJsParam param,
              @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback jsCallback) {
        MLog.verbose(LOG_TAG, "invoke setNavigationRightButton");
        ResultData data = new ResultData();

        Activity activity = context != null && context instanceof Activity ? (Activity) context : null;
        if (activity != null) {
            // runOnUiThread runs the task at once when already on the UI thread and otherwise
            // queues it, so the return may come before the button is set.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A missing web API drops the request without calling back.
                    if(!JsMethodUtil.hasWebApi(param)) return;

                    JsMethodUtil.getWebApi(param).setNavigationRightButton(jsonParam,jsCallback);
                }
            });
        } else {
            MLog.error(LOG_TAG,"invalid context.");
            // Only the return value reports this failure; the page's callback is not called.
            data.code = -1;
        }

        return JsonParser.toJson(data);
    }
}
