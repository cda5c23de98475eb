/*
 * Lets a page request a new web layout frame. setLayout posts the raw JSON argument and the
 * callback on the default RxBus as an addNewWebLayout event and returns at once. Any layout work
 * is left to whatever subscriber handles that event.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_addNewWebLayout_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

public class SetLayout {
    @JsMethod(methodName = "setLayout", module = "ui", description = SetLayout.DESCRIPTION)
    public String invoke(@Param(type = ParamType.JSON_PARAM) String jsonParam,
                         @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {

        if (MLog.isVerboseEnabled()) {
            MLog.verbose("layout", "invoke setLayout");
        }

        // A fresh default ResultData is serialised, so the return value says nothing about whether
        // a layout was applied.
        ResultData resultData = new ResultData();

        RxBus.getDefault().post(new IWebViewClient_addNewWebLayout_EventArgs(jsonParam, callback));

        return JsonParser.toJson(resultData);
    }

    public static final String DESCRIPTION = "活动条设置frame";
}
