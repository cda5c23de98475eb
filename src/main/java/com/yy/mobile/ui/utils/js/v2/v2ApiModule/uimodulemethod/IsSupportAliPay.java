/*
 * Answers the page's isSupportAliPay query with a fixed true. The answer goes to the callback when
 * one is given and is also returned, so callers using either style get the same JSON boolean.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

public class IsSupportAliPay {

    @JsMethod(
            methodName = "isSupportAliPay",
            module = "ui",
            description = IsSupportAliPay.DESCRIPTION)
    public String invoke(@Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {

        Boolean isSupportedAliPay = true;
        if (callback != null) {
            callback.invokeCallback(JsonParser.toJson(isSupportedAliPay));
        }
        return JsonParser.toJson(isSupportedAliPay);

    }

    public static final String DESCRIPTION = "是否支持阿里支付？";
}
