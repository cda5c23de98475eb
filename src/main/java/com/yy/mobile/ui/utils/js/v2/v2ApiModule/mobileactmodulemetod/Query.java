/*
 * Handles the mobileAct "query" JavaScript call. It reads moduleId and max from the JSON argument,
 * and a missing or non-numeric key reads as 0. For moduleId 1 with max 1 or 2, it builds a result
 * string through the matching helper. Every other combination, and any exception while parsing,
 * falls through to a ResultData(-1) JSON. Each outcome is returned to the caller. When a callback
 * is given, the outcome is also sent to it as a single-quoted string of a one-element array, '[' +
 * result + ']'.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.mobileactmodulemetod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 * 查询接口
 */
public class Query {
    public static final String TAG = "Query";

    public static final int CHANNEL_MODULE_ID = 1;

    public static final int MAX_ONE = 1;
    public static final int MAX_TWO = 2;

    public static final String DESCRIPTION = "协议查询";
    public static final String MODULE_ID_KEY = "moduleId";
    public static final String MAX_KEY = "max";

    @JsMethod(methodName = "query", module = "mobileAct", description = DESCRIPTION)
    public String query(@Param(type = ParamType.JSON_PARAM) String jsonParam,
                        @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback){
        try {
            JSONObject jsonObject = new JSONObject(jsonParam);
            // A default of 0 matches no branch, so a missing moduleId or max leads to the -1
            // reply.
            int moduleId = jsonObject.optInt(MODULE_ID_KEY, 0);
            int maxValue = jsonObject.optInt(MAX_KEY, 0);

            if (moduleId == CHANNEL_MODULE_ID) {
                if (maxValue == MAX_ONE) { // 1
                    if (jsCallback != null) {
                        // The callback receives a JavaScript string literal such as '[{...}]', not
                        // a bare object.
                        jsCallback.invokeCallback("'[" + buildDefaultResult(jsonObject) + "]'");
                    }
                    return buildDefaultResult(jsonObject);
                } else if (maxValue == MAX_TWO) { // 2
                    String result = buildChannelResult(jsonObject);
                    if (jsCallback != null) {
                        jsCallback.invokeCallback("'[" + result + "]'");
                    }
                    return result;
                } else { // not handle
                    // This branch only logs, so control reaches the -1 reply after the try block.
                    MLog.warn(TAG, "un handle max " + maxValue + " in channel module, drop it.");
                }
            } else {
                MLog.warn(TAG, "un handle module " + moduleId + ", drop it.");
            }
        } catch (Exception e) {
            MLog.errorWithThrowable(TAG, e);
        }

        // any exception will return (-1)
        if (jsCallback != null) {
            jsCallback.invokeCallback("'[" + JsonParser.toJson(new ResultData(-1)) + "]'");
        }
        return JsonParser.toJson(new ResultData(-1));
    }

    private String buildDefaultResult(JSONObject jsonObject) {
        return JsonParser.toJson(new ResultData(-1));
    }

    private String buildChannelResult(JSONObject jsonObject) {
        return JsonParser.toJson(new ResultData(-1));
    }

}
