/*
 * Lets a web page hide the "more" button on the right of the native navigation bar. The hide call
 * is wrapped in a Runnable handed to JsMethodUtil.runInBackground, and it touches the web API only
 * when hasWebApi finds one for the UiJsParam. The reply is a default ResultData, sent to the
 * optional callback and returned whether or not the button was actually hidden.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

public class OnHideNobleRightButton {
    public static final String TAG = "OnHideNobleRightButton";
    public static final String DESCRIPTION = "贵族web页隐藏导航栏右边的更多按钮";

    @JsMethod(methodName = "hideNobleRightButton", module = "ui", description = DESCRIPTION)
    public String invoke(
            @Param(type = ParamType.JS_PARAM) final UiJsParam param,
            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        // The verbose trace is written only when MLog.isDebugMode() returns false.
        if (!MLog.isDebugMode()) {
            MLog.verbose("zhangsan", "invoke onHideNobleRightButton");
        }

        ResultData data = new ResultData();

        // The try covers only the call to runInBackground, so an exception thrown inside the
        // Runnable is not caught here.
        try {
            JsMethodUtil.runInBackground(new Runnable() {
                @Override
                public void run() {
                    // Without a web API for this param the Runnable does nothing, and the page is
                    // not told.
                    if (JsMethodUtil.hasWebApi(param)) {
                        JsMethodUtil.getWebApi(param).hideNobleRightButtonMore();
                    }
                }
            });
        } catch (Exception e) {
            MLog.errorWithThrowableTag(TAG, "error jsSupportWebAcitivity is null", e);
        }

        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(data) + "'");
        }
        return JsonParser.toJson(data);
    }
}
