/*
 * Called by JS to make the live plugin proxy run the "cmdUserPaoSaoGroupInfo" command; the
 * callback and the return value are both an empty string.
 */
package com.yy.jsapi.methods;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.garvato.core.CoreFactory;
import com.garvato.core.proxy.ILivePluginProxy;

/**
 * 由js调用，通知插件刷新当前跑骚团信息
 */
public class NeedUpdateCurPaoSaoTeamInfo {
    public static final String logTag = "NeedUpdateCurPaoSaoTeam";
    public static final String description = "更新跑骚团信息";

    @JsMethod(description = description, methodName = "needUpdateCurPaoSaoTeamInfo", module = "data")
    public String needUpdateCurPaoSaoTeamInfo(@Param(type = ParamType.JSON_PARAM) String param,
                                    @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback iJsCallback) {
        // Only the command string is sent; the JSON param is never read.
        CoreFactory.getCore(ILivePluginProxy.class).operateByCmd("cmdUserPaoSaoGroupInfo");

        if(iJsCallback != null) {
            iJsCallback.invokeCallback("");
        }
        return "";
    }
}
