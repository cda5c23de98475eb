/*
 * Handles ui.showApplyTreasureDialog by posting a parameterless dialog event on RxBus, then
 * answers the page at once with a default ResultData, both through the callback and as the return
 * value.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_applyTreasureDiaglog_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

/**
 * 显示开通珍爱团的弹窗
 */
public class ShowApplyTreasureDialog {

    @JsMethod(description = DESCRIPTION, module = "ui", methodName = "showApplyTreasureDialog")
    public String invoke(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback cbFun) {
        ResultData resultData = new ResultData();

        RxBus.getDefault().post(new IWebViewClient_applyTreasureDiaglog_EventArgs());

        if (cbFun != null) {
            // The callback gets the JSON wrapped in single quotes, so the page receives it as a
            // string literal; the return value is unquoted.
            cbFun.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }

    public static final String DESCRIPTION = "显示开通珍爱团的弹窗";
}
