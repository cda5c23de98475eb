/*
 * Exposes the toast JS method. It parses msg and duration from the page's JSON, schedules a
 * throttled toast on a worker through SafeDispatchHandlerUtil using the app context, and sends a
 * ResultData JSON string both to the callback, in single quotes, and as the return value. Every
 * path, including a parse failure, sends the same kind of reply.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.content.Context;
import android.text.TextUtils;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.SafeDispatchHandlerUtil;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 * toast提示栏
 */
public class JsToast {
    public static final String TAG = "JsToast";
    /**
     * 短时间显示
     */
    public static final long shortDuration = 3000;
    /**
     * 长时间显示
     */
    public static final long longDuration = 3500;

    @JsMethod(methodName = "toast", description = "显示一个文字提示，ios在底部显示", module = "ui")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String uiJsParam,
                             @Param(type = ParamType.JS_PARAM) UiJsParam param,
                             @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();

        // The application context is used and the UiJsParam is not, so the toast does not depend
        // on the page's Activity.
        final Context targetContext = BasicConfig.getInstance().getAppContext();
        final String msg;
        final long toastDuration;

        try {
            JSONObject jsonObject = new JSONObject(uiJsParam);
            msg = jsonObject.optString("msg", "");
            // Only duration 1, which is also the default, picks longDuration (3500); any other
            // number, such as 0, picks shortDuration (3000).
            toastDuration = jsonObject.optInt("duration", 1) == 1 ? longDuration : shortDuration;

            // An empty or missing msg sets code -1 with "invalid msg"; the method still replies
            // normally but shows no toast.
            if (TextUtils.isEmpty(msg)) {
                resultData.code = -1;
                resultData.msg = "invalid msg";
            }
            if (targetContext != null && !TextUtils.isEmpty(msg)) {
                MLog.info(TAG, "js call show toast : " + msg);
                SafeDispatchHandlerUtil.scheduleOnWorker(new Runnable() {
                    @Override
                    public void run() {
                        SingleToastUtil.showThrottledToast(targetContext, msg, toastDuration);
                    }
                });
            }
            String value = JsonParser.toJson(resultData);
            if (callback != null) {
                callback.invokeCallback("'" + value + "'");
            }
            return value;
        } catch (Exception e) {
            MLog.error(TAG, e);
            resultData.code = -1;
            String value = JsonParser.toJson(resultData);
            if (callback != null) {
                callback.invokeCallback("'" + value + "'");
            }
            return value;
        }
    }

    //JS 方法描述
    public static final String description = "显示一个文字提示，ios在底部显示";
}
