/*
 * Provides the JS method "showProgressWindow" in the "ui" module. It parses the JSON parameter and
 * passes it to the page UIDelegate's onSetBackButton. It then reports a ResultData to the callback
 * and returns the same JSON. Code -1 signals that parsing or the delegate call threw. A missing
 * delegate leaves the default result.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.webview.delegate.UIDelegate;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

public class ShowProgressWindow {

    public static final String TAG = "ShowProgressWindow";

    public static final String description = "【一件】显示loading动画";

    /**
     * 显示loading动画.
     *
     * @param msg  参数体
     * @return 返回值
     */
    @JsMethod(description = description, methodName = "showProgressWindow", module = "ui")
    public String invoke(
            @Param(type = ParamType.JSON_PARAM) String msg,
            @Param(type = ParamType.JS_PARAM) UiJsParam js,
            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData result = new ResultData();

        UIDelegate uiDelegate = null;
        // A null js yields no delegate, and the call still succeeds with the default result.
        if (js != null) {
            uiDelegate = js.getUiDelegate();
        }

        if (uiDelegate != null) {
            try {
                // Invalid JSON in msg throws here and is caught, setting code -1.
                uiDelegate.onSetBackButton(new JSONObject(msg));
            } catch (Exception e) {
                MLog.errorWithThrowable(TAG, e);
                result.code = -1;
            }
        }

        // Unlike most methods here, the callback gets the JSON without single quotes.
        callback.invokeCallback(JsonParser.toJson(result));
        return JsonParser.toJson(result);
    }

}
