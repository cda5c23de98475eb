/*
 * Bridges a JavaScript call into an A/B config lookup. It reads "layerID" from the JSON param,
 * fetches that layer's config JSON through Kinds.getConfigJson, and sends it to the page through
 * the callback wrapped in single quotes. The return value is always an empty string, so the result
 * reaches the page only through the callback.
 */
package com.yy.mobile.webviewbiz.method.data;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.duowan.mobile.main.kinds.Kinds;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

public class GetNewAbTestValue {
    public static final String TAG = "GetNewAbTestValue";
    public static final String DESCRIPTION = "获取abTest参数";


    @JsMethod(methodName = "abTestHitGetParameters", description = DESCRIPTION, module = "data")
    public String getNewAbTestValue(@Param(type = ParamType.JSON_PARAM) String param,
                               @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData data = new ResultData();
        JSONObject abTestValue = null;
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(param);

            MLog.verbose(TAG, "jsonObject value is " + jsonObject.toString());

            String key = jsonObject.optString("layerID");
            MLog.verbose(TAG, "key value is " + key);

            // Skips the lookup when layerID is absent or empty, which leaves abTestValue null.
            if (!FP.isNullOrEmpty(key)) {
                abTestValue = Kinds.getConfigJson(key);
            }

            MLog.verbose(TAG, "abTestValue value is " + abTestValue);
            MLog.verbose(TAG, "callback value " + callback);

            // Without a callback there is nowhere to deliver the value, so the method stops early.
            if (null == callback) {
                return "";
            }
            MLog.verbose(TAG, "abTestValue1 value is " + abTestValue);
            // Collapses an empty object to null. String concatenation then turns null into the
            // text null, so the page receives 'null' both for an empty config and for a missing
            // one.
            if (null == abTestValue || "{}".equals(abTestValue.toString())) {
                abTestValue = null;
                MLog.verbose(TAG, "abTestValue2 value is " + abTestValue);
            }
            callback.invokeCallback("'" + abTestValue + "'");
        } catch (Throwable e) {
            if (callback != null) {
                MLog.error(TAG, "abTestValue value is " + abTestValue);
                callback.invokeCallback("'" + abTestValue + "'");
            }
        }
        return "";
    }
}
