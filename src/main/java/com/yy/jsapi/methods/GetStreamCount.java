/*
 * Answers the JS "getVideoStreamCount" call with the value of the audience media core's
 * getVideoCodec. The callback gets the JSON-serialized int, and the method returns it as a decimal
 * string.
 */
package com.yy.jsapi.methods;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.media.IMediaCoreForAudience;

public class GetStreamCount {

    public static final String description = "获取视频流个数";
    public static final String TAG = "GetStreamCount";

    @JsMethod(methodName = "getVideoStreamCount",
            module = "data", description = description)
    public String getStreamCount(@Param(type = ParamType.JSON_PARAM) String json,
                                 @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        // 0 is kept as the reply if looking up the core or calling getVideoCodec throws.
        int  count = 0;
        try {
            count = CoreFactory.getCore(IMediaCoreForAudience.class).getVideoCodec();
            MLog.infoTagged(TAG, "wwd GetStreamCount count:%d, param:%s", count, json);
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "wwd GetStreamCount count: exception:", e);
        }

        if (callback != null) {
            // The callback and the return both run after the try block, so a failure still yields
            // 0 on both paths.
            callback.invokeCallback(JsonParser.toJson(count));
        }
        return String.valueOf(count);
    }
}
