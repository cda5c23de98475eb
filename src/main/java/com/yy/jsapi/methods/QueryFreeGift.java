/*
 * Stops the gift timer only when the user is logged in and in a channel, then reports the default
 * ResultData to the callback and as the return value.
 */
package com.yy.jsapi.methods;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.gift.IGiftCore;

// 查询客户端的免费礼物
public class QueryFreeGift {
    public static final String logTag = "QueryFreeGift";
    public static final String description = "查询客户端的免费礼物";

    @JsMethod(description = description, methodName = "queryFreeGift", module = "data")
    public String queryFreeGift(@Param(type = ParamType.JSON_PARAM) String param,
                                @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        // Both conditions must hold; otherwise nothing is stopped, and the result is still the
        // default.
        if (LoginUtil.isLogined() && YYStore.INSTANCE.getState().getChannelState() == ChannelState.In_Channel) {
                CoreFactory.getCore(IGiftCore.class).stopGiftTimer();
        }

        if (callback != null) {
            // Called with the same quoted JSON as the return value, whether or not the timer was
            // stopped.
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
