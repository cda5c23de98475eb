/*
 * Routes a JS web bus call. With "webid" and "method" present, it calls that component's method,
 * passing the whole request JSON and the callback. With only "method", it broadcasts an event
 * carrying the "params" object. The code starts at -1, so a request with neither key, or one that
 * throws, counts as a failure. Only a result other than RESULT_OK is sent to the callback and
 * returned.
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
import com.garvato.core.webbus.WebComponentProxy;

import org.json.JSONObject;

public class WebBusInvoke {
    public static final String LOG_TAG = "WebBusInvoke";
    public static final String DESCRIPTION = "发送消息";
    @JsMethod(description = "发送消息",
            methodName = "webBusInvoke",
            module = "data")
    public String webBusInvoke(@Param(type = ParamType.JSON_PARAM) String params,
                               @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback){
        MLog.info(LOG_TAG, "params:" + params);
        ResultData resultData = new ResultData();
        // Preset to failure, so this code survives when neither branch runs or when an exception
        // interrupts one.
        resultData.code = -1;
        try{
            JSONObject json = new JSONObject(params);
            //调用功能组件的方法
            if(json.has("webid") && json.has("method") && ICoreManagerBase.getCore(IWebBusCore.class) != null) {
                // The component receives the callback itself, so on success it is responsible for
                // answering JS.
                resultData.code = ICoreManagerBase.getCore(IWebBusCore.class).callComponentMethod(json
                        .optString("webid"), json.optString("method"), json, callback);
            }
            //调用事件
            else if(json.has("method")){
                // optJSONObject returns null when "params" is absent or not an object.
                resultData.code = ICoreManagerBase.getCore(IWebBusCore.class).broadcastEvent(json.optString("method"), json.optJSONObject("params"));
            }
        }catch(Throwable e){
            MLog.error(LOG_TAG, "error=" + e);
        }
        // On RESULT_OK this method neither invokes the callback nor returns JSON; it returns "".
        if(resultData.code != WebComponentProxy.RESULT_OK){
            String result = JsonParser.toJson(resultData);
            if(callback != null){
                callback.invokeCallback("'" + result + "'");
            }
            return result;
        }
        return "";
    }
}
