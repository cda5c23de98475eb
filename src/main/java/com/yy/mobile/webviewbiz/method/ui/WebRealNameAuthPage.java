/*
 * Handles the JavaScript call "ui.showRealNameAuthPage" by routing through ARouter to
 * "/RealNameAuth/Home" with the given context, then reporting a result whose msg is "succeed".
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

public class WebRealNameAuthPage {
    public static final String TAG = "WebRealNameAuthPage";
    public static final String DESCRIPTION = "显示实名认证页面";
    @JsMethod(module = "ui", methodName = "showRealNameAuthPage", description = DESCRIPTION)
    public String invoke(@Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback,
                         @Param(type = ParamType.CONTEXT) Context context) {
        MLog.info(TAG, "UiModule: called showRealNameAuthPage");
        // Navigation is started before the result is built, and the reported result does not
        // depend on its outcome.
        ARouter.getInstance().build("/RealNameAuth/Home").navigation(context);
        final ResultData result = new ResultData();
        result.msg = "succeed";
        // Single-quoted so the JS side receives the JSON as a string literal.
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
        }
        return JsonParser.toJson(result);
    }
}
