/*
 * Provides the JS method "showLoginDialogWithText" in the "ui" module. It opens the native login
 * dialog when the context is an Activity, then immediately reports true both to the callback and
 * as the return value. That true does not reflect whether the dialog opened or how login ended.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;

public class ShowLoginDialogWithText {

    public static final String TAG = "ShowLoginDialogWithText";

    public static final String description = "显示登录对话框";

    /**
     * <p>
     * 显示登录对话框.
     * </p>
     *
     * @param jsonObject js protocol parameters.
     * @param context context.
     */
    @JsMethod(description = description, methodName = "showLoginDialogWithText", module = "ui")
    public String invoke(
            @Param(type = ParamType.JSON_PARAM) String jsonObject,
            @Param(type = ParamType.CONTEXT) Context context,
            @Param(type = ParamType.JS_PARAM) UiJsParam js,
            @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {

        Activity activity = null;
        // Never changes: stays true even when the context is not an Activity or showing the dialog
        // throws.
        boolean result = true;
        try {
            if (context != null && context instanceof Activity) {
                activity = (Activity) context;
            }
            if (activity != null) {
                CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(activity);
            }
        } catch (Exception e) {
            MLog.errorWithThrowable(TAG, e);
        }

        // The callback receives the same JSON as the return value, wrapped in single quotes.
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
        }

        return JsonParser.toJson(result);
    }
}
