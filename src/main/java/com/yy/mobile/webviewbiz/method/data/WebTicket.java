/*
 * Hands a web page the login web token used for UDB checks on server requests, or an empty string
 * when nobody is logged in. The token goes to the optional JS callback, URL-encoded on newer
 * Android levels, and is also returned JSON-quoted but never URL-encoded.
 */
package com.yy.mobile.webviewbiz.method.data;

import android.os.Build;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 用于服务器请求时UDB验证的ticket
 */

public class WebTicket {
    public static final String TAG = "WebTicket";
    public static final String DESCRIPTION = "用于服务器请求时UDB验证的ticket";

    @JsMethod(methodName = "webTicket", description = DESCRIPTION, module = "data")
    public String webTicket(@Param(type = ParamType.JSON_PARAM) String param,
                            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        String result = "";
        if (LoginUtil.isLogined()) {
            result = LoginProtocol.Factory.getInstance().getWebToken();
        } else {
            result = "";
        }
        if (jsCallback != null) {
            try {
                // On API 18 and below the raw token is quoted as is. Above it the token is first
                // URL-encoded as UTF-8, so a "+" becomes "%2B" before quoting.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    jsCallback.invokeCallback("\'" + JSONObject.quote(result) + "\'");
                } else {
                    jsCallback.invokeCallback("\'" + JSONObject.quote(URLEncoder.encode(result, "UTF-8")) + "\'");
                }
            } catch (Throwable e) {
                MLog.errorWithThrowable(TAG, e);
                jsCallback.invokeCallback("\'" + JSONObject.quote(result) + "\'");
            }
        }
        return JSONObject.quote(result);
    }
}
