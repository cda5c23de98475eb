/*
 * Serves the JavaScript "webViewLog" call in the "ui" module. It writes the raw JSON parameter to
 * the native info log, then on YYTaskExecutor checks that the parameter parses as a JSON object
 * and passes the resulting ResultData to the callback, if one was given.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import org.json.JSONObject;

public class WebViewLog {

    public static final String TAG = "WebViewLog";

    public static final String DESCRIPTION = "打印日志到原生log";

    @JsMethod(methodName = "webViewLog", description = DESCRIPTION, module = "ui")
    public String invoke(@Param(type = ParamType.JSON_PARAM) final String jsonParam,
            @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {

        final ResultData result =new ResultData();
        // The parameter is logged before any check, so even malformed text reaches the native log.
        MLog.info(TAG,"webViewLog  = "+jsonParam);
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // only checks that the parameter is valid JSON
                    new JSONObject(jsonParam);
                } catch (Exception e) {
                    result.code = -1;
                    result.msg = "invalid json string";
                    MLog.warn(TAG, "invalid json string");
                }

                if (callback != null) {
                    // JSONObject.quote wraps the serialized result as a JSON string literal,
                    // escaping its inner quotes, before it is handed to the page.
                    callback.invokeCallback(JSONObject.quote(JsonParser.toJson(result)));
                }
            }
        });

        return JsonParser.toJson(result);
    }

}
