/*
 * Answers ui.hdid with the value returned by getHdid on the IHiidoStatisticCore from
 * ICoreManagerBase, serialized by JsonParser. The callback receives that JSON in single quotes,
 * and the method returns it without them.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.statistic.IHiidoStatisticCore;

public class Hdid {
    public static final String description = "获取hdid";

    @JsMethod(module = "ui", methodName = "hdid", description = description)
    public String invoke(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        // The value is fetched from the core on every call; nothing is cached here.
        String hdid = ICoreManagerBase.getCore(IHiidoStatisticCore.class).getHdid();
        if (jsCallback != null) {
            jsCallback.invokeCallback("'" + JsonParser.toJson(hdid)  + "'");
        }
        return JsonParser.toJson(hdid);
    }
}
