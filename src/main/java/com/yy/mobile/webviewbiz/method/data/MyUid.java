/*
 * Gives the page the current user's uid, or 0 when LoginUtil reports no login, so 0 signals a
 * logged-out user. The callback gets JsonParser's encoding of the number and the return value is
 * its decimal text.
 */
package com.yy.mobile.webviewbiz.method.data;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

/**
 *
 * 获取当前登录用户的Uid
 * data {0:未登录; 其他:当前用户uid}
 *
 */
public class MyUid {
    public static final String TAG = "MyUid";
    public static final String DESCRIPTION = "当前登录用户的Uid";

    @JsMethod(methodName = "myUid", description = DESCRIPTION, module = "data")
    public String myUid(@Param(type = ParamType.JSON_PARAM) String param,
                            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        // Starts at 0, so the logged-out case needs no else branch.
        long uid = 0;
        if (LoginUtil.isLogined()) {
            uid = LoginUtil.getCurrentUid();
        }
        if (callback != null) {
            callback.invokeCallback(JsonParser.toJson(uid));
        }
        return String.valueOf(uid);
    }
}
