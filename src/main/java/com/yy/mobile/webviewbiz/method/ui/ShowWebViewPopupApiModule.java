/*
 * Handles the JavaScript call "ui.showWebPopupWindow". It checks the network, deserializes the
 * argument with Gson into a WebViewPopupParam, and forces full-screen on one device model. It then
 * posts popup creation to the UI thread, using either the supplied FragmentActivity or, if that is
 * invalid, the current activity. invoke always returns JSON true; the callback is invoked only
 * with false, when an exception is thrown before the popup is posted.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.activity.ActUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.webview.popup.IWebViewPopupCore;
import com.garvato.core.webview.popup.WebViewPopupParam;

import java.lang.reflect.Type;

/**
 * 显示出一个web弹窗
 */
public class ShowWebViewPopupApiModule {
    public final static String TAG = "ShowWebViewPopupApiModule";
    public static final String DESCRIPTION = "显示出一个web弹窗";
    /**
     * Compared for exact equality with Build.MODEL in applyFullScreen.
     */
    public static final String FULL_SCREEN_MODEL = "ELS-AN10";//全面屏的标识，和android手机的型号相对应。

    private void sendResult(final IApiModule.IJSCallback jsCallback, final boolean succeed) {
        if (jsCallback != null) {
            // The boolean is serialized, so the callback receives the JSON form of false.
            jsCallback.invokeCallback(JsonParser.toJson(succeed));
        }
    }

    @JsMethod(module = "ui", methodName = "showWebPopupWindow", description = DESCRIPTION)
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.CROSS_PROCESS_CONTEXT) final Context context,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {

        final WebViewPopupParam popupParam;
        MLog.infoFormat(TAG, "WebViewPopupApiModule_param=%s", param);
        // Without a network, the user sees a toast and the method returns true without calling the
        // callback.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            MLog.info(TAG, "网络不给力");
            SingleToastUtil.showToast(R.string.str_network_not_capable);
            return JsonParser.toJson(true);
        }

        try {
            Type type = new TypeToken<WebViewPopupParam>() {
            }.getType();
            popupParam = (WebViewPopupParam) new Gson().fromJson(param, type);
            // Applied before the popup is posted, because the runnable reads the same popupParam
            // object.
            applyFullScreen(popupParam);
            // The supplied context must both pass the validity check and be a FragmentActivity; a
            // valid plain Activity takes the fallback branch.
            if (ActUtils.INSTANCE.isContextValid(context) && context instanceof FragmentActivity) {
                MLog.info(TAG, "activity正常");
                ((FragmentActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs later on the UI thread, so an exception thrown by createPopup is
                        // not caught by the catch block below.
                        ICoreManagerBase.getCore(IWebViewPopupCore.class).createPopup((FragmentActivity) context, popupParam);
                    }
                });
            } else {
                // Blocks the calling thread for one second before looking up the current activity.
                Thread.sleep(1000);
                MLog.info(TAG, "passed activity is invalid, reacquire currentActivity");
                final Activity currentActivity = YYActivityManager.INSTANCE.getCurrentActivity();
                MLog.info(TAG, "currentActivity is " + currentActivity.getClass().getName());
                ((FragmentActivity) currentActivity).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ICoreManagerBase.getCore(IWebViewPopupCore.class).createPopup((FragmentActivity) currentActivity, popupParam);
                    }
                });
            }
        } catch (Throwable e) {
            // Catches any Throwable, including Gson parse errors and an interrupted sleep, and
            // reports false to JS.
            sendResult(jsCallback, false);
            MLog.exception(TAG, e);
        }
        // Returned even after a failure, so only the callback distinguishes success from failure.
        return JsonParser.toJson(true);
    }

    private void applyFullScreen(final WebViewPopupParam popupParam) {
        if (FULL_SCREEN_MODEL.equals(Build.MODEL)) {
            popupParam.setFullScreen(true);
        }
    }

}
