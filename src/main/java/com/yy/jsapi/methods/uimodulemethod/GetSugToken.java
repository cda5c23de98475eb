/*
 * Fetches a token from the channel API and hands it to the page in the msg field of a ResultData,
 * both returned and sent through the callback. A throw sets code to -1; when no channel API
 * instance exists, msg and code keep their ResultData defaults.
 */
package com.yy.jsapi.methods.uimodulemethod;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

public class GetSugToken {

    @JsMethod(description = "欢聚云推荐token, 据说是为了防止内网被拦截，在频道内才会返回，否则返回错误",
            methodName = "getSugToken", module = "ui")
    public String invoke(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        ResultData rq = new ResultData();
        try {
            // The factory is called twice; the null check only guards the first result.
            if (ChannelApi.Factory.get() != null) {
                rq.msg = ChannelApi.Factory.get().getReToken();
            }
        } catch (Throwable t) {
            MLog.error(TAG, "getSugToken", t);
            // msg is not set on this path, so the page sees code -1 with the default msg.
            rq.code = -1;
        }

        // Sent even on failure, so the page always gets exactly one reply when a callback is
        // supplied.
        if (jsCallback != null) {
            jsCallback.invokeCallback("'" + JsonParser.toJson(rq) + "'");
        }

        return JsonParser.toJson(rq);
    }

    public static final String TAG = "GetSugToken";
    public static final String DESCRIPTION = "欢聚云推荐token, 据说是为了防止内网被拦截，在频道内才会返回，否则返回错误";
}
