/*
 * Registers the JS callback with the turntable core under response_id, then asks that core for
 * turntable data using onlyKey, platform, request_id and the request_extendDic entries. All fields
 * come from the JSON param, with opt defaults ("" or 0) for absent keys. The method always returns
 * the JSON of "1", even when parsing or a core call throws.
 */
package com.yy.jsapi.methods;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.turntable.IChannelTurntableCore;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/*
 * js接口
 * 注册大转盘接口
 */
public class SendCommand {
    public final static String logTag = "SendCommand";
    public final static String description = "注册大转盘JS回调接口，并请求转盘信息";

    @JsMethod(description = description, methodName = "sendCommand", module = "data")
    public String sendCommand(@Param(type = ParamType.JSON_PARAM) final String param,
                              @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        MLog.debug(logTag, "invoke sendCommand param=" + param);
        try {
            JSONObject jsonObject = new JSONObject(param);
            String onlyKey = jsonObject.optString("onlyKey");
            int platform = jsonObject.optInt("platform");
            int request_id = jsonObject.optInt("request_id");
            int response_id = jsonObject.optInt("response_id");

            Map<String, String> extendDic = new HashMap<String, String>();
            // Absent or non-object request_extendDic gives null, leaving the map empty for the
            // query.
            JSONObject request_extendDic = jsonObject.optJSONObject("request_extendDic");
            if (request_extendDic != null) {
                Iterator<String> keys = request_extendDic.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = request_extendDic.optString(key);
                    extendDic.put(key, value);
                }
            }
            // Registering first puts the callback in place before the query is issued.
            CoreFactory.getCore(IChannelTurntableCore.class).registerJSCommand(String.valueOf(response_id), callback);
            // request_id goes with the query, while response_id was used as the key of the
            // callback.
            CoreFactory.getCore(IChannelTurntableCore.class).queryCommonTurnTable(onlyKey, platform, request_id, extendDic);
        } catch (Throwable th) {
            // A throw from parsing or from either core call is logged; if registration succeeded,
            // it stays in place.
            MLog.errorWithThrowable(logTag, th);
        }
        MLog.debug(logTag, "sendCommand ");

        return JsonParser.toJson("1");
    }
}
