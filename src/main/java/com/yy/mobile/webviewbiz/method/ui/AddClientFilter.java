/*
 * Handles the "addClientFilter" JS call. It resolves the web view holder through the UI param's
 * weak reference, parses the JSON into ClientParams, and passes the params to that holder only
 * when they carry filter ids. The result is serialized once for the callback, wrapped in single
 * quotes, and once more, unquoted, as the return value.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.ui.webview.purewebview.IWebviewCommonMethod;
import com.yy.mobile.ui.webview.webviewclient.ClientParams;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

import java.lang.ref.WeakReference;

/**
 * 添加webviewclient filter标记
 *
 * params:
 * filterIdList: IntArray
 */
public class AddClientFilter {
    public static final String description = "设置客户端WebView参数";

    @JsMethod(
            methodName = "addClientFilter",
            description = description,
            module = "ui"
    )
    public String addClientFilter(@Param(type = ParamType.JSON_PARAM) String param,
                                  @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback,
                                  @Param(type = ParamType.JS_PARAM) UiJsParam uiJsParam) {
        ResultData resultData = new ResultData();

        // The param or its reference may be missing, and both give null here. A cleared reference
        // gives null at the next step. All three cases end with code 0.
        WeakReference<IWebviewCommonMethod> webViewFragmentRef = (uiJsParam != null && uiJsParam.getCommonMethodRef() != null)
                ? uiJsParam.getCommonMethodRef()
                : null;
        IWebviewCommonMethod webViewFragment = (webViewFragmentRef != null) ? webViewFragmentRef.get() : null;

        if (webViewFragment != null) {
            ClientParams params = JsonParser.parseJson(param, ClientParams.class);
            if (params == null) {
                // A JSON string that parses to nothing is answered with code 0, and the holder is
                // not touched.
                resultData.code = 0;
            } else {
                int[] idList = params.filterIdList;
                // If filterIdList is null or empty, nothing is passed on and the code is not
                // assigned here, so it keeps whatever ResultData holds by default.
                if (idList != null && idList.length > 0) {
                    resultData.code = 1;
                    webViewFragment.addWebViweClientFilterList(params);
                }
            }
        } else {
            resultData.code = 0;
        }

        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
