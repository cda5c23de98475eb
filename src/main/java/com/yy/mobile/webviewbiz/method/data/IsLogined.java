/*
 * Tells the page whether a user is logged in, according to LoginUtil.isLogined. The answer is the
 * bare text "true" or "false", passed to the callback without quotes and returned unchanged.
 */
package com.yy.mobile.webviewbiz.method.data;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;

/**
 *
 * 查询登录状态，已登录返回true；未登录返回false
 *
 */
public class IsLogined {
    public static final String TAG = "IsLogined";
    public static final String DESCRIPTION = "查询登录状态";

    @JsMethod(methodName = "isLogined", description = DESCRIPTION, module = "data")
    public String isLogined(@Param(type = ParamType.JSON_PARAM) String param,
                            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.debug(TAG, "isLogined:%s", LoginUtil.isLogined());
        if (callback != null) {
            // The state is read again for each use rather than held in a variable, so the log, the
            // callback and the return value each query LoginUtil.
            callback.invokeCallback(String.valueOf(LoginUtil.isLogined()));
        }
        return String.valueOf(LoginUtil.isLogined());
    }
}
