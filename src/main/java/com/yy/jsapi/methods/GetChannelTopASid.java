/*
 * Answers the JS "getChannelTopASid" call with the current channel's short id as a decimal string.
 * The id is read only while the store reports In_Channel and channel info is available. Otherwise
 * the reply is "0".
 */
package com.yy.jsapi.methods;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;

/**
 * 查询当前用户所在频道的短id
 */
public class GetChannelTopASid {

    public static final String TAG = "GetChannelTopASid";
    public static final String description = "查询当前用户所在频道的短id";

    @JsMethod(methodName = "getChannelTopASid",
            module = "data", description = description)
    public String getChannelTopASid(@Param(type = ParamType.JSON_PARAM) String json,
                                    @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        // Stays "0" unless both the channel-state check and the null check below pass.
        String topASid = "0";

        ChannelState state = YYStore.INSTANCE.getState().getChannelState();
        if (state == ChannelState.In_Channel) {
            ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
            if (null != channelInfo) {
                topASid = String.valueOf(channelInfo.topASid);
            }
        }

        if (callback != null) {
            // The callback gets the JSON-serialized string; the plain string is returned to a
            // synchronous caller.
            callback.invokeCallback(JsonParser.toJson(topASid));
        }
        return topASid;
    }
}
