/*
 * Gives the page the YY number of the current uid, looked up through the user core's UserInfo, and
 * gives 0 when no UserInfo is found. The callback receives JsonParser's encoding of the number.
 * The return value is its plain decimal text, such as "12345".
 */
package com.yy.mobile.webviewbiz.method.data;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.user.UserInfo;

/**
 *
 * 获取YY号
 *
 */
public class MyImid {
    public static final String TAG = "MyImid";
    public static final String DESCRIPTION = "获取YY号";

    @JsMethod(methodName = "myImid", description = DESCRIPTION, module = "data")
    public String myImid(@Param(type = ParamType.JSON_PARAM) String param,
                            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        long loginUid = LoginUtil.getCurrentUid();
        // Login state is not checked here; whatever LoginUtil.getCurrentUid returns is looked up.
        UserInfo userInfo = ICoreManagerBase.getUserCore().getUserInfo(loginUid);
        long yyId = 0;
        if(userInfo != null){
            yyId = userInfo.yyId;
        }
        if (callback != null) {
            callback.invokeCallback(JsonParser.toJson(yyId));
        }
        return String.valueOf(yyId);
    }
}
