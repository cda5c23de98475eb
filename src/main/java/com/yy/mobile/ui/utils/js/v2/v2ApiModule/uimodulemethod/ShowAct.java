/*
 * Bridges the page's ui.showAct call to native code by posting an
 * IWebViewClient_showOrHideWebByActId_EventArgs on RxBus that carries the raw JSON and the JS
 * callback; whichever subscriber handles that event decides what to show and when to reply.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_showOrHideWebByActId_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

/**
 * web 通知native显示活动条.
 */
public class ShowAct {
    public static final String LOG_TAG = "ShowAct";

    @JsMethod(description = DESCRIPTION, module = "ui", methodName = "showAct")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String actInfo,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback css) {
        if (!MLog.isDebugMode()) {
            MLog.verbose(LOG_TAG, "invoke showAct");
        }
        ResultData resultData = new ResultData();
        // The callback is handed to the event instead of being invoked here, so any reply to the
        // page comes from the event's subscriber.
        RxBus.getDefault().post(new IWebViewClient_showOrHideWebByActId_EventArgs(actInfo, css));
        // Returns a new ResultData with its default fields right after posting, before any
        // subscriber has necessarily run.
        return JsonParser.toJson(resultData);
    }

    public static final String DESCRIPTION = "显示活动条";
}
