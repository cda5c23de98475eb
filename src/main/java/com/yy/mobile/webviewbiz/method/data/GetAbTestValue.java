/*
 * JS method getAbTestValue of module data: reads key from the JSON param and answers that
 * experiment layer's config as a JSON object.
 */
package com.yy.mobile.webviewbiz.method.data;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.abtest.ILayerTest;
import com.yy.abtest.YYABTestSDK;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 * 获取abTest参数（旧接口）：按 key 取实验层的配置，参见 GetNewAbTestValue。
 */
public class GetAbTestValue {
    public static final String TAG = "GetAbTestValue";
    public static final String DESCRIPTION = "获取abTest参数";

    @JsMethod(methodName = "getAbTestValue", description = DESCRIPTION, module = "data")
    public String getAbTestValue(@Param(type = ParamType.JSON_PARAM) String param,
            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        JSONObject abTestValue = null;
        try {
            // A null or malformed param makes the JSONObject constructor throw, and a missing key
            // gives an empty string, so both end with no lookup and a null answer.
            String key = new JSONObject(param).optString("key");
            ILayerTest layerTest = YYABTestSDK.getLayerTest();
            if (!FP.isNullOrEmpty(key) && layerTest != null) {
                abTestValue = layerTest.getLayerJson(key);
            }
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
        // An unknown layer or an empty config answers null, as abTestHitGetParameters does.
        if (abTestValue != null && "{}".equals(abTestValue.toString())) {
            abTestValue = null;
        }
        MLog.info(TAG, "getAbTestValue " + abTestValue);
        if (callback != null) {
            // With no config the callback gets the text null in single quotes while the return
            // value is empty; with a layer such as {"a":1} both carry that object's text.
            callback.invokeCallback("'" + abTestValue + "'");
        }
        return abTestValue == null ? "" : abTestValue.toString();
    }
}
