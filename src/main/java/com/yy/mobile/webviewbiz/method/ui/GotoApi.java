/*
 * Handles ui.goto by routing to the uri from the JSON parameter through ARouter with an Activity
 * context, and can also finish the calling web page. ResultData keeps its default code unless the
 * uri is empty, the context is not an Activity or an error is thrown; each of these sets the code
 * to -1. The same JSON goes to the callback in single quotes and is returned.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

import tv.athena.util.FP;

public class GotoApi {

    public final static String TAG = "GotoApi";
    public static final String description = "跳转到指定的URI所代表的界面上";

    @JsMethod(module = "ui", methodName = "goto", description = description)
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context context,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        ResultData resultData = new ResultData();
        try {
            MLog.info(TAG, "goto param:" + param);
            JSONObject json = new JSONObject(param);
            String uri = json.optString("uri", "");
            String from = json.optString("from");
            String webDestroy = json.optString("web_destroy", "");
            // An empty or absent uri is rejected with the message "invalid uri" before the context
            // is checked.
            if (FP.empty(uri)) {
                resultData.code = -1;
                resultData.msg = "invalid uri";
            } else if (context == null || !(context instanceof Activity)) {
                MLog.warn(TAG, "stop goto uri, invalid context.");
                resultData.code = -1;
            } else {
                // For this from value with a Channel/Live uri, no navigation happens. Instead
                // web_destroy is forced to 1, so the web activity is finished.
                if ("ganguppersonalchat".equals(from) && uri.contains("Channel/Live")) {
                    webDestroy = "1";
                } else
                    ARouter.getInstance().build(Uri.parse(uri)).navigation(context);
                try {
                    // Finishing applies only when the context's canonical class name equals the
                    // named web activity; other Activities stay open even with web_destroy 1.
                    if (webDestroy.equals("1")) {
                        if ("com.yy.mobile.ui.common.JsSupportWebAcitivity".equals(context.getClass().getCanonicalName())) {
                            MLog.info(TAG, "web activity finish");
                            ((Activity) context).finish();

                        }
                    }

                } catch (Throwable e) {
                    // A failure while finishing is only logged and does not set the code to -1.
                    MLog.errorWithThrowable(TAG, e);
                }
            }
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
            resultData.code = -1;
        }
        String json = JsonParser.toJson(resultData);
        if (jsCallback != null) {
            jsCallback.invokeCallback("'" + json  + "'");
        }
        return json;
    }
}
