/*
 * Handles the showLoginDialog script call. If a user is already logged in, it replies at once with
 * code 1; otherwise it passes the parsed JSON options to the page's UI delegate through
 * onShowAction. The reply goes both to the callback, wrapped in single quotes, and to the return
 * value, and an exception in this path, such as invalid JSON, leads to code -1.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

public class ShowLoginDialog {

    public final static String description = "显示登录框";
    public final static String logTag = "ShowLoginDialog";



    @JsMethod(description = description, methodName = "showLoginDialog", module = "ui")
    public String invoke(@Param(type= ParamType.JSON_PARAM) String json,
                         @Param(type = ParamType.JS_PARAM) UiJsParam jsParam,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        ResultData resultData = new ResultData();
        try {
            // This branch returns early, so the callback below is skipped and the caller gets
            // exactly one callback on either path.
            if (LoginUtil.isLogined()) {
                ResultData loggedInData = new ResultData();
                loggedInData.code = 1;
                loggedInData.msg = "已登录";
                if (jsCallback != null) {
                    jsCallback.invokeCallback("\'" + JsonParser.toJson(loggedInData) + "\'");
                }
                return JsonParser.toJson(loggedInData);
            }
            // With no jsParam or no delegate, the JSON is not parsed and nothing is shown, yet the
            // default result is still reported.
            if (jsParam != null && jsParam.getUiDelegate() != null) {
                JSONObject jsonObject = new JSONObject(json);
                jsParam.getUiDelegate().onShowAction(jsonObject);
            }
        } catch (Exception e) {
            MLog.errorWithThrowable(logTag, e);
            // Only the exception path changes the result; a delegate call that returns normally
            // leaves the default ResultData.
            resultData.code = -1;
        }
        if (jsCallback != null) {
            jsCallback.invokeCallback("\'" + JsonParser.toJson(resultData) + "\'");
        }
        return JsonParser.toJson(resultData);
    }
}
