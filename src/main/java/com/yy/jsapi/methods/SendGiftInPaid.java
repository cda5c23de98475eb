/*
 * Sends a paid gift from in-room web without combo: the extras map is built from the detail object
 * and isGlobalGift is always set to "1". The callback is never invoked here. It is only stored in
 * SendGiftCallbackContainer, under a key derived from its hash code, so that a later gift result
 * can use it. The return value is the immediate ResultData JSON.
 */
package com.yy.jsapi.methods;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.IGiftCore;
import com.garvato.core.gift.SendGiftCallbackContainer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

// 赠送礼物接口,不出发combo，用于直播间web
public class SendGiftInPaid {
    public static final String logTag = "SendGiftInPaid";
    public static final String description = "赠送礼物接口，不出发combo，用于直播间web";

    @JsMethod(description = description, methodName = "sendGiftInPaid", module = "data")
    public String sendGiftInPaid(@Param(type = ParamType.JSON_PARAM) final String param,
                                 @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback,
                                 @Param(type = ParamType.CONTEXT) Context context) {
        ResultData resultData = new ResultData();
        try {
            JSONObject object = new JSONObject(param);
            MLog.info("jsdebug", "object=" + object);
            int giftId = object.optInt("giftId", 0);
            long toUid = object.optLong("toUid", 0);
            // Absent keys default to giftId 0, toUid 0 and num 1; there is no validation.
            long num = object.optLong("num", 1);

            JSONObject detail = null;
            Map<String, String> extend = new HashMap<>();
            if (object.has("detail")) {
                detail = object.optJSONObject("detail");
            }
            if (detail != null) {
                Iterator<String> iterator = detail.keys();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // Non-object detail gives null above, so no extras are copied.
                        String value = detail.getString(key);
                        extend.put(key, value);
                    }
                }
            }
            //发送送礼数据请求
            if (CoreFactory.getCore(IGiftCore.class) != null) {
                if (callback != null) { // 添加js回调支持request结果
                    // The same callback object gives the same key on every call.
                    String key = String.valueOf(callback.hashCode());
                    SendGiftCallbackContainer.callbacks.put(key, callback);
                    extend.put("callbackKey", key);
                }
                // Set on every send, which keeps combo off whatever detail says.
                extend.put("isGlobalGift","1");
                CoreFactory.getCore(IGiftCore.class).sendGiftWithParams(giftId, toUid, num, 1, extend);
            }
        } catch (Throwable throwable) {
            MLog.errorWithThrowable(logTag, throwable);
            // Code -1 here covers a parse failure as well as any throw from the core.
            resultData.code = -1;
        }

        // The callback is not called on this path, including on failure.
        return JsonParser.toJson(resultData);
    }
}
