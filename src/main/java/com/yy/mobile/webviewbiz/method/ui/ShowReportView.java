/*
 * Provides the JS method "showReportView" in the "ui" module. It reads report fields from a JSON
 * config and opens ReportManager's report dialog on an Activity. An empty config returns the
 * default ResultData without opening anything. A missing or non-Activity context returns code -1.
 * Any Throwable while parsing or opening the dialog also gives -1. Every path invokes the callback
 * at most once, if present, with the same JSON it returns, wrapped in single quotes.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.common.ReportManager;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ShowReportView {

    public static final String TAG = "ShowReportView";

    public static final String description = "举报弹窗";

    /**
     * 举报弹窗.
     *
     * @param config 参数体.
     * @param context 上下文.
     * @param callback 回调接口.
     * @return 返回值.
     */
    @JsMethod(description = description, methodName = "showReportView", module = "ui")
    public String invoke(
            @Param(type = ParamType.JSON_PARAM) String config,
            @Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context context,
            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {

        MLog.info(TAG, "shobal showReportView");
        ResultData result = new ResultData();

        try {
            // An empty or null config counts as nothing to report and returns the default result,
            // not an error code.
            if (FP.isNullOrEmpty((CharSequence) config)) {
                if (callback != null) {
                    callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }

            // The dialog needs an Activity. A null context also fails the instanceof check, so the
            // null test only adds clarity.
            if (context == null || !(context instanceof Activity)) {
                MLog.error(TAG, "stop invoke showReportView,contextHolder is null.");
                result.code = -1;
                if (callback != null) {
                    callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
                return JsonParser.toJson(result);
            }

            Activity contextValue = (Activity) context;

            JSONObject jsonObject = new JSONObject(config);

            // The opt getters fall back to 0 or the empty string for missing keys, so absent
            // fields do not throw.
            int type = jsonObject.optInt("type");// 举报类型

            long chid = jsonObject.optLong("chid");// 被举报人频道

            // The reported user's id is read from the "suid" key.
            long uid = jsonObject.optLong("suid");

            String content = jsonObject.optString("content");    //内容

            String extInfo = jsonObject.optString("extParUrlEncoder");    //举报参数

            String extProductParam = jsonObject.optString("extProductParam");    //产品参数

            JSONObject extendInfo = jsonObject.optJSONObject("extendInfo");

            // Each extendInfo entry is flattened to a string via optString. A missing extendInfo
            // leaves the map empty rather than null.
            Map<String, String> extendInfoMap = new HashMap<String, String>();
            if (extendInfo != null) {
                for (Iterator<String> iterator = extendInfo.keys(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    extendInfoMap.put(key, extendInfo.optString(key));
                }
            }
            ReportManager.showReportDialog(
                    contextValue, type, chid, uid, content, extInfo, extProductParam, extendInfoMap, null, null);
        } catch (Throwable e) {
            // Catching Throwable also covers a JSONException from an unparsable config. Code -1
            // then falls through to the shared callback below.
            MLog.error(TAG, "stop invoke showReportView,invalid context." + "error=" + e);
            result.code = -1;
        }
        // Both the success path and the caught-error path reach this one callback call.
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
        }

        return JsonParser.toJson(result);
    }

}
