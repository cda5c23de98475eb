/*
 * Asks the turntable core to drop the JS commands registered under the "response_id" from the JSON
 * parameter. The reply is always "1", because parse or unregister failures are only logged.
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

import org.json.JSONObject;

/**
 * 大转盘-移除js调用ent广播接口
 */
public class UnRegisterAllCommandWithRespondID {
    public static final String TAG = "UnRegisterAllCommandWit";

    @JsMethod(description = "大转盘-移除js调用ent广播接口", methodName = "unRegisterAllCommandWithRespondID", module = "data")
    public String unRegisterAllCommandWithRespondID(@Param(type = ParamType.JSON_PARAM) String jsonParam,
                                                    @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {

        MLog.debug(TAG, "invoke unRegisterAllCommandWithRespondID");

        try {
            JSONObject jsonObject = new JSONObject(jsonParam);
            // optInt yields 0 when "response_id" is missing or non-numeric, so such a call
            // unregisters "0". An id of 42 is passed on as the string "42".
            int responseId = jsonObject.optInt("response_id");

         CoreFactory.getCore(IChannelTurntableCore.class).unRegisterJSCommand(String.valueOf(responseId));

        } catch (Throwable e) {
            MLog.error(TAG, e);
        }

        MLog.debug(TAG, "unRegisterAllCommandWithRespondID");

        if (jsCallback != null) {
            String result = "1";
            jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
        }

        return JsonParser.toJson("1");
    }

    public static final String DESCRIPTION = "大转盘-移除js调用ent广播接口";
}
