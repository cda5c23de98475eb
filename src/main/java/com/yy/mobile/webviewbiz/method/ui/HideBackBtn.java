/*
 * Exposes the JS method hideBackBtn in the ui module. It requires the calling context to be an
 * Activity, then on that Activity's UI thread asks the page's web API object, found through
 * JsMethodUtil, to hide the navigation bar back button. The result JSON is built, handed to the
 * callback and returned right away, so the reply to the page does not wait for the hide to happen.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.common.IJsSupportWebApi;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

/**
 * 描述：隐藏导航栏左侧的返回按钮，如果左侧有web设置的其他按钮，则会先移除这些按钮
 */
public class HideBackBtn {
    public static final String TAG = "HideBackBtn";

    @JsMethod(methodName = "hideBackBtn", description = "隐藏导航栏左侧的返回按钮，如果左侧有web设置的其他按钮，则会先移除这些按钮", module = "ui")
    public String hideBackBtn(@Param(type = ParamType.CONTEXT) Context context,
                             @Param(type = ParamType.JS_PARAM) final UiJsParam param,
                             @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        if (MLog.isDebugEnabled()) {
            MLog.debug("kestrel", "invoke hideBackBtn");
        }

        ResultData resultData = new ResultData();
        // A null context also fails the instanceof test, so a missing or non-Activity context
        // leads to code -1 and no UI work.
        final Activity targetActivity = context != null && context instanceof Activity ? (Activity) context : null;

        //在UI线程执行
        if (targetActivity != null) {
            // runOnUiThread runs the task at once when the caller is already on the UI thread and
            // otherwise queues it, which keeps the view change on the thread that owns the views.
            targetActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (JsMethodUtil.hasWebApi(param)) {
                        IJsSupportWebApi webApi = JsMethodUtil.getWebApi(param);
                        webApi.hideBackBtn();
                    } else {
                        MLog.error(TAG, "error for hideBackBtn by other's Activity.");
                    }

                }
            });
        } else {
            MLog.error(TAG, "stop invoke popViewController,invalid context.");
            resultData.code = -1;
        }

        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }

        return JsonParser.toJson(resultData);
    }

    public static final String description = "隐藏导航栏左侧的返回按钮，如果左侧有web设置的其他按钮，则会先移除这些按钮";
}
