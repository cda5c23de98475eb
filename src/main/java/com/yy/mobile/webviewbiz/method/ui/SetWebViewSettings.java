/*
 * Parses the "setWebViewSettings" JSON and hands the resulting JSONObject to the UI delegate's
 * notifyJsonEvent when that delegate is a UIDelegateExtend. The reply is the serialized default
 * ResultData, sent quoted to the callback and returned unquoted.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.js.delegate.UIDelegateExtend;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SetWebViewSettings {

    public static final String LOG_TAG = "SetWebViewSettings";
    public static final String DESCRIPTION = "设置WebView";

    @JsMethod(description = SetWebViewSettings.DESCRIPTION, methodName = "setWebViewSettings", module = "ui")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String jsonParam,
                         @Param(type = ParamType.JS_PARAM) UiJsParam param,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        ResultData data = new ResultData();
        try {
            JSONObject jsonObject = new JSONObject(jsonParam);
            // Delegates of any other type receive nothing, and the reply is unchanged.
            if (param != null && param.getUiDelegate() != null && param.getUiDelegate() instanceof UIDelegateExtend) {
                ((UIDelegateExtend) param.getUiDelegate()).notifyJsonEvent(jsonObject);
            }
        } catch (JSONException e) {
            // A parse error is only logged and the code is not changed, so the page sees the same
            // reply as on success.
            MLog.error(LOG_TAG, "JsMethodManager.MEDTHOD_SETTEXTZOOM ");
        }

        // Serialized once and reused for both the callback and the return value.
        String result = JsonParser.toJson(data);
        if (jsCallback != null) {
            jsCallback.invokeCallback("'" + result + "'");
        }
        return result;
    }
}
