/*
 * Stores a per-user flag for the chicken record display. The flag is read from the "show" key of
 * the JSON parameter and written to CommonPref under a key built from the current uid. The caller
 * then gets an empty ResultData, both as the return value and, wrapped in single quotes, through
 * the callback.
 */
package com.yy.jsapi.methods;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;

import org.json.JSONObject;

public class SetChickenRecordShow {
    public static final String TAG = "SetChickenRecordShow";

    @JsMethod(description = "吃鸡战绩", methodName = "setChickenRecordShow", module = "data")
    public String setChickenRecordShow(@Param(type = ParamType.JSON_PARAM) String jsonParam,
                                       @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        ResultData resultData = new ResultData();
        try {
            JSONObject jsonObject = new JSONObject(jsonParam);
            // optInt falls back to 1 when "show" is absent or cannot be coerced to an int, so a
            // call with "{}" stores 1.
            int show = jsonObject.optInt("show",1);
            // The key is the uid value followed by the suffix, e.g. uid 12345 gives
            // "12345ChickenRecordShow", so each account keeps its own flag.
            CommonPref.getInstance().putInt(LoginUtil.getCurrentUid() + "ChickenRecordShow", show);
            if (jsCallback != null) {
                MLog.info(TAG, "'" + JsonParser.toJson(resultData) + "'");
                jsCallback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
            }
            return JsonParser.toJson(resultData);
        } catch (Throwable t) {
            MLog.error(TAG, t);
            if (jsCallback != null) {
                jsCallback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
            }
            return JsonParser.toJson(resultData);
        }
    }

    public static final String DESCRIPTION = "吃鸡战绩";
}
