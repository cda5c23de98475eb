/*
 * Bridges a JavaScript call to the web bus core. The JSON argument is parsed, and a request is
 * sent only when all five keys are present and the core is registered. The page's callback is
 * passed to the core inside a WeakReference, so the core can reply later without holding the
 * callback strongly. The returned string is a freshly built ResultData serialized unchanged, so it
 * is the same whether or not a request went out.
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

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 数据层接口，发送一个yyp请求
 */
public class WebBusSendYYP {
    public final static String DESCRIPTION = "web发起一个YYP请求";
    public final static String TAG = "WebBusSendYYP";

    @JsMethod(description = DESCRIPTION, methodName = "webBusSendYYP", module = "data")
    public String webBusSendYYP(@Param(type = ParamType.JSON_PARAM) String param,
                                @Param(type = ParamType.JS_CALLBACK) IJSCallback JSCallback) {
        MLog.info(TAG, "param:" + param);

        ResultData result = new ResultData();
        try {
            JSONObject json = new JSONObject(param);
            // If any key is missing or the core is not registered, nothing is sent and the call
            // still returns the default result.
            if (json.has("reqmax") && json.has("reqmin") &&
                    json.has("rspmax") && json.has("rspmin") && json.has("param") &&
                    ICoreManagerBase.getCore(IWebBusCore.class) != null) {
                // Arguments go in the order request pair, payload, response pair. That is not the
                // order the keys are checked above. A present but non-numeric key makes getInt
                // throw, so nothing is sent.
                ICoreManagerBase.getCore(IWebBusCore.class)
                        .sendYypRequest(json.getInt("reqmax"), json.getInt("reqmin"),
                                json.getString("param"), json.getInt("rspmax"),
                                json.getInt("rspmin"),
                                new WeakReference<IJSCallback>(JSCallback));
            }
        } catch (Throwable e) {
            // Failures are only logged, so JavaScript receives the same reply as on success.
            MLog.error(TAG, "error=" + e);
        }
        return JsonParser.toJson(result);
    }

}
