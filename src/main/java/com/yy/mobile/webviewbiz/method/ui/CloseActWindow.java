/*
 * Forwards the "closeActWindow" JS call to listeners on the event bus, tagged with the hash code
 * of the calling web view holder. The callback gets a default ResultData in single quotes before
 * the event is posted, and the same JSON is returned unquoted.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.ui.webview.purewebview.IWebviewCommonMethod;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import java.lang.ref.WeakReference;

/**
 * 和openActWindow配套的关闭窗口实现
 */
public class CloseActWindow {
    public final static String TAG = "CloseActWindow";

    public static final String description = "关闭openActWindow弹窗";

    @JsMethod(
            methodName = "closeActWindow",
            description = description,
            module = "ui"
    )
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback,
                         @Param(type = ParamType.JS_PARAM) UiJsParam uiJsParam) {
        // Verbose logging here runs only when debug mode is off.
        if (!MLog.isDebugMode()) {
            MLog.verbose(TAG, "invoke closeActWindow");
        }

        WeakReference<IWebviewCommonMethod> webViewFragmentRef = (uiJsParam != null && uiJsParam.getCommonMethodRef() != null)
                ? uiJsParam.getCommonMethodRef()
                : null;
        IWebviewCommonMethod webViewFragment = (webViewFragmentRef != null) ? webViewFragmentRef.get() : null;
        // 0 stands for no resolvable holder, whether the param, its reference or the referent is
        // missing.
        int webViewFragmentHashCode = (webViewFragment != null) ? webViewFragment.hashCode() : 0;
        MLog.info(TAG,"#closeActWindow param:%s, webViewFragmentHashCode = %d",param, webViewFragmentHashCode);

        // The event carries the raw JSON, the callback and the hash code. The hash code is its
        // only identifier of the calling web view.
        IWebViewClient_closeActWindow_EventArgs eventArgs = new IWebViewClient_closeActWindow_EventArgs(param,callback,webViewFragmentHashCode);
        ResultData resultData = new ResultData();
        // The reply does not wait for any window to close. It goes out first and always reports
        // defaults.
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        RxBus.getDefault().post(eventArgs);
        return JsonParser.toJson(resultData);
    }

}
