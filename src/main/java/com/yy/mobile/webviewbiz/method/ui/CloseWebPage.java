/*
 * Handles the JS call closeWebPage by posting a close-web event on the RxBus, so the closing is
 * done by whatever subscribes to that event; the method itself only answers with a default
 * ResultData.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onJsCallCloseWeb_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

public class CloseWebPage {
    public static final String tag = "CloseWebPage";
    public static final String description = "关闭Web页面";

    @JsMethod(methodName = "closeWebPage", description = description, module = "ui")
    public String invoke(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        // The verbose line is written only when MLog reports that it is not in debug mode.
        if (!MLog.isDebugMode()) {
            MLog.verbose(tag, "invoke closeWebPage");
        }

        ResultData resultData = new ResultData();
        // The event carries no data, and the result sent back does not depend on whether anyone
        // received it.
        RxBus.getDefault().post(new IChannelTurntableClient_onJsCallCloseWeb_EventArgs());

        if (null != callback) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
