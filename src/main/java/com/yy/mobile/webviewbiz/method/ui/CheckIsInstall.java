/*
 * Answers the deprecated "checkIsInstall" JS call. Each package name in the "keys" array is looked
 * up in the package manager and reported as 1 if found or 0 if not, keyed by name in the result
 * data. Every path, including each failure, sends the single-quoted JSON to the callback and
 * returns that same quoted string.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已废弃
 */
@Deprecated
public class CheckIsInstall {
    public static final String description = "检查APP是否安装";
    public static final String TAG = "CheckIsInstall";
    @JsMethod(
            methodName = "checkIsInstall",
            description = description,
            module = "ui"
    )
    public String invoke(
            @Param(type = ParamType.JSON_PARAM) String param,
            @Param(type = ParamType.CONTEXT) Context context, @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        final ResultData resultData = new ResultData();
        // The code starts at -1 and becomes 1 only once the keys array has been read, so each
        // early exit reports failure.
        resultData.code = -1;
        MLog.info(TAG, "checkIsInstall param:%s", param);

        if(context == null) {
            MLog.error(TAG, "stop invoke checkIsInstall checkIsInstall,contextHolder is null.");

            resultData.code = -1;
            if (callback != null) {
                callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
            }
            return "'" + JsonParser.toJson(resultData) + "'";
        }

        JSONObject objUpdate = null;
        try {
            objUpdate = new JSONObject(param);
        } catch (JSONException e) {
            resultData.msg = e.getMessage();
            MLog.error(TAG, "checkIsInstall error=" + e);
            if (callback != null) {
                callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
            }
            return "'" + JsonParser.toJson(resultData) + "'";
        }

        try {
            // A missing or non-array "keys" throws JSONException, which the outer catch answers
            // with code -1.
            JSONArray arr = objUpdate.getJSONArray("keys");
            resultData.code = 1;
            Map<String, Integer> checkInfo = new HashMap<>();
            for (int i = 0; i < arr.length(); i++) {
                String key = arr.getString(i);
                PackageInfo packageInfo = null;
                try {
                    // Flags 0 ask for basic info only. A package that cannot be found throws; the
                    // exception is logged and packageInfo stays null.
                    packageInfo = context.getPackageManager().getPackageInfo(key, 0);
                } catch (Exception e) {
                    MLog.errorWithThrowable(TAG, e);
                }
                boolean b = (packageInfo != null && true);
                // Duplicate names collapse into one map entry. For keys ["a","b"] with only "a"
                // installed, the data is {"a":1,"b":0}.
                checkInfo.put(key, b ? 1 : 0);
            }
            resultData.data = checkInfo;

            String callbackStr = "'" + JsonParser.toJson(resultData) + "'";
            MLog.info(TAG, "callbackStr:%s", callbackStr);
            if (callback != null) {
                callback.invokeCallback(callbackStr);
            }
            return callbackStr;
        } catch (JSONException e) {
            resultData.code = -1;
            resultData.msg = e.getMessage();
            MLog.error(TAG, "checkIsInstall error=" + e);
            if (callback != null) {
                callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
            }
            return "'" + JsonParser.toJson(resultData) + "'";
        }

    }
}
