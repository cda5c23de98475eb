/*
 * Stops the gift timer held by the gift core, if that core is available, then answers "1" to the
 * page. The JSON parameter is never read.
 */
package com.yy.jsapi.methods;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.IGiftCore;

public class WeekCardBuySuccess {
    public static final String TAG = "WeekCardBuySuccess";

    @JsMethod(description = "购买周卡", methodName = "weekCardBuySuccess", module = "data")
    public String weekCardBuySuccess(@Param(type = ParamType.JSON_PARAM) String jsonParam,
                                     @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {

        MLog.debug(TAG, "weekcardbuysuccess");

        // The core is looked up twice, and the null check keeps the second lookup from being
        // dereferenced when no gift core is registered.
        if(CoreFactory.getCore(IGiftCore.class)!=null) {
            CoreFactory.getCore(IGiftCore.class).stopGiftTimer();
        }

        // The callback receives the JSON encoding of "1" inside single quotes; the return value
        // below carries the same encoding without them.
        if (jsCallback != null) {
            String result = "1";
            jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
        }

        return JsonParser.toJson("1");
    }

    public static final String DESCRIPTION = "购买周卡";
}
