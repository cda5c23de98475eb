/*
 * Relays a completion notice from a web component back to the web bus. When the params hold
 * "webBusContext" and the core is present, notifyComponents receives that context and the inner
 * "params" string, and its integer return becomes the result code. The ResultData JSON goes to the
 * callback and is also returned.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.webbus.IWebBusCore;

import org.json.JSONObject;

public class WebBusCallBack {
    public static final String LOG_TAG = "WebBusCallBack";
    public static final String DESCRIPTION = "接收方在执行回调方法时，触动调用，告知客户端方法已执行完";

    @JsMethod(
            methodName = "webBusCallBack",
            description = "接收方在执行回调方法时，触动调用，告知客户端方法已执行完",
            module = "data"
    )
    public String webBusCallBack(@Param(type = ParamType.JSON_PARAM) String params, @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        MLog.info("WebBusCallBack", "params:" + params);
        ResultData result = new ResultData();

        try {
            JSONObject ex = new JSONObject(params);
            // Without "webBusContext", or when the core is absent, the default ResultData is
            // reported unchanged.
            if (ex.has("webBusContext") && ICoreManagerBase.getCore(IWebBusCore.class) != null) {
                // optString gives a nested "params" object as its JSON text, and "" when the key
                // is absent.
                result.code = ICoreManagerBase.getCore(IWebBusCore.class).notifyComponents(ex.optString("webBusContext"), ex.optString("params", ""));
            }
        } catch (Throwable e) {
            // Errors are only logged, so the code keeps its default and the callback is still
            // invoked below.
            MLog.error("WebBusCallBack", "error=" + e);
        }

        String resultData = JsonParser.toJson(result);
        if (callback != null) {
            callback.invokeCallback("\'" + resultData + "\'");
        }

        return resultData;
    }
}
