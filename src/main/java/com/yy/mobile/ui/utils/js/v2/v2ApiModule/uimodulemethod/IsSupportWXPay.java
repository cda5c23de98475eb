/*
 * Tells the page whether WX pay can be used by asking the ILivePluginPayCore service. It returns
 * the answer as a JSON boolean and also passes it to the callback when one exists.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.pay.ILivePluginPayCore;

public class IsSupportWXPay {

    @JsMethod(
            methodName = "isSupportWXPay",
            module = "ui",
            description = IsSupportWXPay.DESCRIPTION)
    public String invoke(@Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {

        Boolean isSupportedWXPay = true;
        // The answer defaults to true. Only a pay core that is present and reports
        // isPayAvailable() false turns it to false, so a missing core still yields true.
        if (ICoreManagerBase.getCore(ILivePluginPayCore.class) != null && !ICoreManagerBase.getCore(ILivePluginPayCore.class).isPayAvailable()) {
            isSupportedWXPay = false;
        }
        String result = JsonParser.toJson(isSupportedWXPay);
        if (callback != null) {
            callback.invokeCallback(result);
        }
        return result;

    }

    public static final String DESCRIPTION = "是否支持微信支付";
}
