/*
 * Two JS entry points in the "ui" module act on the web popup that IWebViewPopupCore holds for the
 * calling FragmentActivity. closeWebPopupWindow passes a non-empty JSON parameter to openPopupUrl
 * and otherwise dismisses the popup, doing either on the UI thread. closeWebView dismisses the
 * popup when the network is available and the context is a FragmentActivity. Both report false
 * through respondCallback when the context is not a FragmentActivity or an exception is caught,
 * and neither calls back on the path that reaches the core.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.webview.popup.IWebViewPopupCore;

import org.json.JSONObject;

import tv.athena.util.FP;

/**
 * <p>关闭web弹窗</p>
 */
public class CloseWebViewPopupApiModule {

    public static final String tag = "CloseWebViewPopupApiModule";
    public static final String description = "关闭web弹窗,closeDialogBiz关闭对于biz弹窗";
    public static final String urlDescription = "根据url关闭web弹窗";

    /**
     * Sends the bare JSON form of success to the page; a null callback is skipped.
     */
    private void respondCallback(IApiModule.IJSCallback callback, boolean success) {
        if (callback == null) {
            return;
        }
        callback.invokeCallback(JsonParser.toJson(success));
    }

    @JsMethod(methodName = "closeWebPopupWindow", description = description, module = "ui")
    public String closeWebPopupWindow(@Param(type = ParamType.JS_PARAM) UiJsParam uiParam,
                                               @Param(type = ParamType.JSON_PARAM) String jsonParam,
                                               @Param(type = ParamType.CROSS_PROCESS_CONTEXT) final Context context,
                                               @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {

        MLog.infoTagged(tag, "WebViewClosePopupApiModule_param=%s", jsonParam);
        // An unavailable network is only logged here, and the call goes on.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            MLog.info(tag, "network is bad.");
        }
        try {
            if (context != null && context instanceof FragmentActivity) {
                ((FragmentActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When FP.empty reports the parameter empty, the popup is dismissed;
                        // otherwise the raw JSON string goes to openPopupUrl without being parsed.
                        if (!FP.empty(jsonParam)) {
                            ICoreManagerBase.getCore(IWebViewPopupCore.class).openPopupUrl((FragmentActivity) context, jsonParam);
                        } else {
                            ICoreManagerBase.getCore(IWebViewPopupCore.class).dismissPopup((FragmentActivity) context);
                        }
                    }
                });
            } else {
                respondCallback(callback, false);
            }
        } catch (Throwable e) {
            respondCallback(callback, false);
            MLog.errorWithThrowable(tag, e);
        }
        // The return value is true on every path, including the failure paths that sent false to
        // the callback.
        return JsonParser.toJson(true);
    }

    @JsMethod(methodName = "closeWebView", description = urlDescription, module = "ui")
    public void closeWebView(@Param(type = ParamType.JS_PARAM) UiJsParam uiParam,
                             @Param(type = ParamType.JSON_PARAM) final String jsonParam,
                             @Param(type = ParamType.CROSS_PROCESS_CONTEXT) final Context context,
                             @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        // Without network the user only sees a toast: there is no dismissal and no callback.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            SingleToastUtil.showToast(R.string.str_network_not_capable);
        } else {
            try {
                MLog.info(tag, "closeWebView=" + jsonParam);
                if (context instanceof FragmentActivity) {
                    FragmentActivity activity = (FragmentActivity) context;
                    // new JSONObject throws on malformed input, which lands in the catch below and
                    // reports false before any dismissal.
                    JSONObject json = new JSONObject(jsonParam);
                    String url = json.isNull("url") ? "" : json.optString("url");
                    ICoreManagerBase.getCore(IWebViewPopupCore.class).dismissPopup(activity);
                } else {
                    respondCallback(callback, false);
                }
            } catch (Throwable e) {
                respondCallback(callback, false);
                MLog.errorWithThrowable(tag, e);
            }
        }
    }
}
