/*
 * Handles ui.gotoBrowser by reading url from the JSON parameter and passing it, with the Activity,
 * to toUrl on the NavigationUtilApiYYLib obtained from CoreFactory. The reply is a ResultData
 * whose code is -1 for a non-Activity context or unparseable JSON. It is serialized with
 * JsonParser and sent to the callback in single quotes.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApiYYLib;
import com.garvato.core.CoreFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class GotoBrowser {

    public static final String TAG = "GotoBrowser";
    public static final String description = "打开外部浏览器";

    @JsMethod(module = "ui", methodName = "gotoBrowser", description = description)
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context context,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        if (!MLog.isDebugMode())
            MLog.verbose("jdoe", "invoke gotoBrowser");
        ResultData resultData = new ResultData();
        // The context is checked before the parameter is parsed, so a bad context reports -1 even
        // when the JSON is valid.
        if (context == null || !(context instanceof Activity)) {
            MLog.error(TAG, "stop invoke popViewController,invalid context.");
            resultData.code = -1;
        } else {
            try {
                JSONObject json = new JSONObject(param);
                // An absent url is passed on as an empty string, and ResultData keeps its default
                // code.
                String url = json.optString("url", "");
                NavigationUtilApiYYLib navigationUtilApi = CoreFactory.getCore(NavigationUtilApiYYLib.class);
                // If the navigation core is unavailable, nothing opens, yet the code stays at its
                // default.
                if (navigationUtilApi != null) {
                    navigationUtilApi.toUrl((Activity) context, url);
                }
            } catch (JSONException e) {
                MLog.error(TAG, "gotoBrowser error:" + e.getMessage());
                resultData.code = -1;
            }
        }
        if (jsCallback != null) {
            jsCallback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
