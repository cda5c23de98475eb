/*
 * Handles the "previewPhoto" call from the "ui" JS module. When the supplied context is an
 * Activity, it hands the raw JSON string to PhotoUtils.previewPhoto; otherwise it reports failure.
 * Each path builds one ResultData and serializes it with JsonParser. It passes that JSON, wrapped
 * in single quotes, to the JS callback when one is given, and returns the same JSON without
 * quotes.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.PhotoUtils;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

public class PreviewPhoto {
    public static final String DESCRIPTION = "打开图片预览";
    public static final String LOG_TAG ="PreviewPhoto";

    /**
     * 打开图片预览
     */
    @JsMethod(description = PreviewPhoto.DESCRIPTION, methodName = "previewPhoto", module = "ui")
    public String invoke(
            @Param(type = ParamType.JSON_PARAM) String jsonParam,
            @Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context contextHolder,
            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallBack) {
        // The verbose trace is written only when MLog reports that it is not in debug mode.
        if(!MLog.isDebugMode()){
            MLog.verbose(LOG_TAG,"jdoe previewPhoto");
        }
        ResultData data = new ResultData();

        try {
            // A null context also fails the instanceof test, so only an Activity reaches the
            // preview call.
            if (contextHolder != null && contextHolder instanceof Activity) {
                Activity activity = (Activity) contextHolder;
                PhotoUtils.previewPhoto(activity, jsonParam);
            } else {
                MLog.error(LOG_TAG,"stop invoke previewPhoto previewPhoto,contextHolder is null.");
                // Code -1 marks failure; the success path leaves ResultData's default code
                // untouched.
                data.code = -1;
                if (jsCallBack != null) jsCallBack.invokeCallback("'" + JsonParser.toJson(data) + "'");
                return JsonParser.toJson(data);
            }
        } catch (Throwable t) {
            // Catching Throwable turns any error thrown while previewing into the same -1 reply
            // that a non-Activity context produces.
            MLog.error(LOG_TAG,"stop invoke previewPhoto,invalid context.");
            data.code = -1;
            if (jsCallBack != null) jsCallBack.invokeCallback("'" + JsonParser.toJson(data) + "'");
            return JsonParser.toJson(data);
        }

        // Reached only when the preview call returned normally, so the page gets the default code.
        if (jsCallBack != null) jsCallBack.invokeCallback("'" + JsonParser.toJson(data) + "'");
        return JsonParser.toJson(data);

    }
}
