/*
 * Answers the JS "getChickenRecordShow" call by reading a per-user integer preference, which
 * defaults to 1 when it is unset. The callback receives {"show": value} wrapped in single quotes.
 * The method's return value is a serialized empty ResultData and never carries the preference
 * value.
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

/**
 * 吃鸡战绩，该方法没有实际实现
 */
public class GetChickenRecordShow {

    public static final String description = "吃鸡战绩，该方法没有实际实现";
    public static final String TAG = "GetChickenRecordShow";

    @JsMethod(methodName = "getChickenRecordShow",
            module = "data", description = description)
    public String getChickenRecordShow(@Param(type = ParamType.JSON_PARAM) String json,
                                       @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();

        try {
            JSONObject jsonObj = new JSONObject();

            // The key is the current uid followed by the suffix, for example uid 42 gives
            // "42ChickenRecordShow", so each logged-in user has a separate flag.
            int value = CommonPref.getInstance().getInt((LoginUtil.getCurrentUid() + "ChickenRecordShow"), 1);
            jsonObj.put("show", value);
            if (callback != null) {
                callback.invokeCallback("\'" + jsonObj.toString() + "\'");
            }
            // Only the callback carries the show value; the return is the JSON of an empty
            // ResultData.
            return JsonParser.toJson(resultData);
        } catch (Throwable e) {
            // On failure the callback gets the empty ResultData in place of a show object.
            MLog.errorWithThrowableTag(TAG, "getChickenRecordShow", e);
            if (callback != null) {
                callback.invokeCallback("\'" + JsonParser.toJson(resultData) + "\'");
            }
            return JsonParser.toJson(resultData);
        }
    }
}
