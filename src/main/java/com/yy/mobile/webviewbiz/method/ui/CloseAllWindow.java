/*
 * Handles the "closeAllWindow" JS call by asking the navigation API to go to the main screen from
 * the calling Activity. A null or non-Activity context gives code -1. Otherwise the code stays at
 * its default, even when no navigation API is registered. The result goes to the callback in
 * single quotes and is returned unquoted.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;

public class CloseAllWindow {
    public final static String TAG = "CloseAllWindow";
    public static final String description = "关闭当前所有子界面,打开主界面";

    @JsMethod(
            methodName = "closeAllWindow",
            description = description,
            module = "ui"
    )
    public String invoke(@Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context context,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        if (!MLog.isDebugMode()) {
            MLog.verbose(TAG, "invoke closeAllWindow");
        }
        ResultData resultData = new ResultData();
        // Only an Activity qualifies. Any other context becomes null here, and the check below
        // rejects it.
        Context contextHolder = (context != null && context instanceof Activity) ? context : null;
        if (contextHolder == null || !(contextHolder instanceof Activity)) {
            MLog.error(TAG, "stop invoke popViewController,invalid context.");

            resultData.code = -1;
        }else {
            Activity contextActivity = (Activity) contextHolder;
            NavigationUtilApi api = CoreApiManager.getInstance().getApi(NavigationUtilApi.class);
            // With no registered API nothing happens, and the reply still reports the default
            // code.
            if (api != null) {
                api.toMain(contextActivity);
            }
        }
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }

}
