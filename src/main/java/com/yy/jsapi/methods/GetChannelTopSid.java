/*
 * Answers the JS "getChannelTopSid" call with the current channel's top-level id as a decimal
 * string. The id is taken from channel info only while the store reports In_Channel and the info
 * is non-null, and the reply is "0" otherwise. Both the value read and the callback dispatch are
 * logged.
 */
package com.yy.jsapi.methods;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;

/**
 * 查询用户当前所在的频道id
 */
public class GetChannelTopSid {
    public static final String TAG = "GetChannelTopSid";

    public static final String description = "查询用户当前所在的频道id";

    @JsMethod(methodName = "getChannelTopSid",
            module = "data", description = GetChannelTopSid.description)
    public String getChannelTopSid(@Param(type = ParamType.JSON_PARAM) String json,
                                   @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        // The default "0" is kept when the user is outside a channel or channel info is missing.
        String topSid = "0";
        ChannelState state = YYStore.INSTANCE.getState().getChannelState();
        if (state == ChannelState.In_Channel) {
            ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();

            if (null != channelInfo) {
                topSid = String.valueOf(channelInfo.topSid);
                MLog.info(TAG, "getChannelTopSid :" + topSid);
            }
        }

        // The callback gets the JSON-serialized string; the return value is the plain string.
        if (callback != null) {
            callback.invokeCallback(JsonParser.toJson(topSid));
            MLog.info(TAG, "getChannelTopSid invokeCallback");
        }
        return topSid;
    }
}
