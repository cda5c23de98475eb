/*
 * Answers the page with {"result":0} through the callback when the mobile live core exists and
 * reports a connection, and sends the same payload when it does not. The method then returns an
 * empty ResultData; the context parameter is not used.
 */
package com.yy.jsapi.methods.uimodulemethod;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;

import org.json.JSONObject;

public class CheckOpenLive {
    public static final String TAG = "CheckOpenLive";

    @JsMethod(description = "检查开启直播？", methodName = "checkOpenLive", module = "ui")
    public String invoke(@Param(type = ParamType.CONTEXT) Context context,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback){
        JSONObject jsonObject ;
        // The null check runs before isConnected, so a missing core takes the else branch instead
        // of throwing.
        if(CoreFactory.getCore(IMobileLiveCore.class)!=null &&
                CoreFactory.getCore(IMobileLiveCore.class).isConnected()){
            try {
                jsonObject = new JSONObject();
                jsonObject.put("result", 0);
                if (jsCallback != null) {
                    // JSONObject.quote turns the payload into a double-quoted, escaped string
                    // literal, e.g. {"result":0} becomes "{\"result\":0}". That differs from the
                    // single-quote wrapping used by the other methods.
                    jsCallback.invokeCallback(JSONObject.quote(jsonObject.toString()));
                }
            } catch (Throwable t) {
                MLog.error(TAG, t);
            }
        }else{
            try {
                jsonObject = new JSONObject();
                jsonObject.put("result", 0);
                if (jsCallback != null) {
                    jsCallback.invokeCallback(JSONObject.quote(jsonObject.toString()));
                }
            } catch (Throwable t) {
                MLog.error(TAG, t);
            }
        }
        // The return value is the same empty ResultData in both branches.
        ResultData resultData = new ResultData();
        return JsonParser.toJson(resultData);
    }

    public static final String DESCRIPTION = "检查开启直播？";
}
