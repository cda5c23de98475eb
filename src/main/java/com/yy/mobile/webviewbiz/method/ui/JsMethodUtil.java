/*
 * Shared helpers for the ui JS methods. They pull the Activity and the page's web API object out
 * of a UiJsParam, reply to JS with a list in a fixed JSON envelope, finish the hosting Activity,
 * post work to the main thread and obtain a DialogLinkManager. Lookups return null or a no-op
 * object instead of throwing.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.app.Activity;
import android.content.Context;

import com.yy.mobile.ui.common.IJsSupportWebApi;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.activity.ActUtils;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.util.valid.BlankUtil;
import com.garvato.core.ICoreManagerBase;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsMethodUtil {
    public static final String TAG = "JsMethodUtil";

    /**
     * Builds {code, data, message} and passes it to the callback wrapped in single quotes. For
     * example, ["a","b"] gives code 1 with data ["a","b"], while a null list gives code -1 with an
     * empty data array. Nothing happens when the callback is null, and a JSON failure is only
     * logged, so the callback is not called.
     */
    public static void invokeCallbackWithList(List<String> list, final IApiModule.IJSCallback iJsCallback) {
        if (iJsCallback != null) {
            JSONObject jsonData = new JSONObject();
            try {
                jsonData.put("code", BlankUtil.isEmpty(list) ? -1 : 1);
                if (list == null) {
                    jsonData.put("data", new JSONArray());
                } else {
                    jsonData.put("data", new JSONArray(list));
                }
                jsonData.put("message", "");
                final String backValue = "'" + jsonData.toString() + "'";
                iJsCallback.invokeCallback(backValue);
                if (MLog.isVerboseEnabled()) {
                    MLog.verbose(TAG, "return data:" + jsonData.toString());
                }
            } catch (Exception e) {
                MLog.error(TAG, e);
            }
        }
    }

    /**
     * Returns null when the param, its holder or the held Activity is missing, or when ActUtils
     * judges the Activity no longer valid.
     */
    public static Activity getActivity(UiJsParam param) {
        Activity activity = param != null && param.getContextHolder() != null ? param.getContextHolder().get() : null;
        return activity == null || !ActUtils.INSTANCE.isContextValid(activity) ? null : activity;
    }

    /**
     * 获取WebApi
     * 如果不存在，则返回空实现
     * @param param js参数
     * @return webApi
     */
    public static IJsSupportWebApi getWebApi(UiJsParam param) {
        // When no web API is present, callers get an object whose every method does nothing, so
        // calls such as hideBackBtn need no null check.
        return hasWebApi(param) ? param.getJsSupportWebApiRef().get() : new IJsSupportWebApi() {

            @Override
            public void showBackBtn() {

            }

            @Override
            public void hideBackBtn() {

            }

            @Override
            public void delayReloadUrl(String url) {

            }

            @Override
            public void setTitleWithBackground(String json, IApiModule.IJSCallback callback ) {

            }
            @Override
            public void setNavigationBar(String json, IApiModule.IJSCallback callback ) {

            }

            @Override
            public void setNavigationBarAppearance(String json, IApiModule.IJSCallback callback ) {

            }

            @Override
            public void setNavigationBarTitle(String title) {

            }

            @Override
            public void setNavigationRightButton(String json, IApiModule.IJSCallback callback ) {

            }

            @Override
            public void showNobleRightButtonMore() {

            }

            @Override
            public void hideNobleRightButtonMore() {

            }
        };
    }

    /**
     * 是否存在WebApi
     * @param param js参数
     * @return 是否存在
     */
    public static boolean hasWebApi(UiJsParam param) {
        // True only if the param, its reference and the referenced object are all non-null.
        return param != null && param.getJsSupportWebApiRef() != null && param.getJsSupportWebApiRef().get() != null && param.getJsSupportWebApiRef().get() instanceof IJsSupportWebApi;
    }

    public static void runInBackground(Runnable runnable) {
        if (runnable != null) {
            // The runnable is posted to the main thread with zero delay, so it runs on a later
            // turn of the main loop, not on the caller's stack; a null runnable is ignored.
            YYTaskExecutor.postToMainThreadDelayed(runnable, 0);
        }
    }

    /**
     * js 关闭原生Act窗口
     */
    public static void finishActivity(UiJsParam param) {
        Activity contextHolder = param != null && param.getContextHolder() != null ? param.getContextHolder().get() : null;;
        if (contextHolder != null) {
            contextHolder.finish();
            MLog.info("UIModule", "success : Activity finished");
        } else {
            MLog.error("UIModule", "success : Activity is null");
        }
    }

    /**
     * 获取DialogLinkManager，不存在时用context新建
     */
    public static DialogLinkManager getDialogLinkManager5(Context context) {
        // Prefers the manager held by the IDialogLinkManagerCore core. A new one bound to the
        // given context is made only when that is null, and null is returned if the context is
        // null too.
        DialogLinkManager dialogLinkManager = ICoreManagerBase.getCore(IDialogLinkManagerCore.class).getDialogLinkManager();
        if (dialogLinkManager == null && context != null) {
            return new DialogLinkManager(context);
        }
        return dialogLinkManager;
    }
}
