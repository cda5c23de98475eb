/*
 * Unregisters a web component from the web bus core by its "webid". The core's return code is
 * reported to JavaScript both through the callback and as the return value. If the key is missing,
 * the core is absent or parsing fails, the code stays at ResultData's default.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule.IJSCallback;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.webbus.IWebBusCore;

import org.json.JSONObject;

/**
 * 注销当前webview
 */
public class WebBusUnRegister {
    public final static String DESCRIPTION = "注销当前webview";
    public final static String TAG = "WebBusUnRegister";

    @JsMethod(description = DESCRIPTION, methodName = "webBusUnRegister", module = "data")
    public String webBusUnRegister(@Param(type = ParamType.JSON_PARAM) String param,
                                   @Param(type = ParamType.JS_CALLBACK) IJSCallback JSCallback) {
        MLog.info(TAG, "param:" + param);
        ResultData result = new ResultData();
        try {
            JSONObject json = new JSONObject(param);
            // A present "webid" is read with optString. The core's answer replaces the default
            // code only on this path.
            if (json.has("webid") && ICoreManagerBase.getCore(IWebBusCore.class) != null) {
                result.code = ICoreManagerBase.getCore(IWebBusCore.class)
                        .unregisterComponent(json.optString("webid"));
            }
        } catch (Throwable e) {
            MLog.error(TAG, "error=" + e);
        }

        String resultStr = JsonParser.toJson(result);
        // The callback is optional. The same string is returned either way, so callers that ignore
        // the callback still get the result.
        if (JSCallback != null) {
            // The JSON is wrapped in single quotes so the callback receives it as a string
            // literal.
            JSCallback.invokeCallback("'" + resultStr + "'");
        }
        return resultStr;
    }

}
