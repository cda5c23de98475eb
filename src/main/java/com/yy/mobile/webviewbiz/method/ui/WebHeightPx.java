/*
 * Handles the JavaScript call "ui.webHeightPx" by parsing the JSON argument and passing it to the
 * page's UIDelegate through onSetOrientation. The result is sent through the callback and
 * returned.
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

public class WebHeightPx {

    public static final String TAG = "WebHeightPx";
    public static final String DESCRIPTION = "设置WebView高度";

    @JsMethod(module = "ui", methodName = "webHeightPx", description = DESCRIPTION)
    public String invoke(@Param(type = ParamType.JSON_PARAM) String str,
                         @Param(type = ParamType.JS_PARAM) UiJsParam param,
                         @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        if (MLog.isDebugEnabled()) {
            MLog.debug(TAG, "shobal webHeightPx");
        }
        final ResultData result = new ResultData();

        try {
            // A null param or delegate makes the call a no-op, leaving the result at its default.
            UIDelegate uiDelegate = param != null ? param.getUiDelegate() : null;
            if (uiDelegate != null) {
                JSONObject jsonObject = new JSONObject(str);
                // Parsing happens only once a delegate exists, so malformed JSON is caught here
                // and marks the result -1 only in that case.
                uiDelegate.onSetOrientation(jsonObject);
            }
        } catch (Exception e) {
            MLog.warn(TAG, "stop invoke popViewController,invalid context.");
            result.code = -1;
        }

        if (callback != null) {
            // Single-quoted so the JS side receives the JSON as a string literal.
            callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
        }
        return JsonParser.toJson(result);
    }
}
