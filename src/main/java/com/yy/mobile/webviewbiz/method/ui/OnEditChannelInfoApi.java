/*
 * Forwards the page's notice that channel info was edited. The raw JSON string is logged and
 * posted unparsed on RxBus inside an EditChannelInfoEventArgs, and a ResultData reply is sent to
 * the callback and returned.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.EditChannelInfoEventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

/**
 * 描述：修改频道基础信息后回调
 */
public class OnEditChannelInfoApi {
    public static final String TAG = "OnEditChannelInfo";

    @JsMethod(methodName = "onEditChannelInfo", description = "修改频道基础信息后回调", module = "ui")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String jsonStr,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        try {
            MLog.info(TAG, jsonStr);
            RxBus.getDefault().post(new EditChannelInfoEventArgs(jsonStr));
        } catch (Throwable t) {
            MLog.error(TAG, t);
            resultData.code = -1;
        }

        String value = JsonParser.toJson(resultData);
        if (callback != null) {
            callback.invokeCallback("'" + value + "'");
        }
        return value;
    }

    public static final String description = "修改频道基础信息后回调";
}
