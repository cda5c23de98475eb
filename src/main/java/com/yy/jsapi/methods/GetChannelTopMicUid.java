/*
 * Answers the JS "getChannelTopMicUid" call with the uid on the channel's first mic as a decimal
 * string. The uid is read only while the store reports In_Channel, and the reply is "0" otherwise.
 */
package com.yy.jsapi.methods;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.garvato.core.channel.ChannelState;

/**
 * 获取当前用户所在的频道的首麦UID
 */
public class GetChannelTopMicUid {

    public static final String description = "获取当前用户所在的频道的首麦UID";
    public static final String TAG = "BatchQueryFollowStatus";

    @JsMethod(methodName = "getChannelTopMicUid",
            module = "data", description = description)
    public String getChannelTopMicUid(@Param(type = ParamType.JSON_PARAM) String json,
                                      @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        String topMicUid = "0";

        ChannelState state = YYStore.INSTANCE.getState().getChannelState();
        if (state == ChannelState.In_Channel) {
            // getCurrentTopMicId returns a primitive long, so no null check is needed; whatever it
            // returns, including 0, is passed through.
            long mic = ChannelApi.Factory.get().getCurrentTopMicId();
            topMicUid = String.valueOf(mic);
        }

        if (callback != null) {
            // The callback receives the JSON-serialized string, while the return is the raw
            // string.
            callback.invokeCallback(JsonParser.toJson(topMicUid));
        }
        return topMicUid;
    }
}
