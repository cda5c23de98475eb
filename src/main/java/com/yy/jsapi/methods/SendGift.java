/*
 * Sends a gift requested from H5. It parses giftId, toUid, num and sign, copies the extendInfo
 * entries into an extras map, and decides from them whether combo display is shown. A non-empty
 * sign adds signing extras and stores the callback under a unique key. Free gifts, or a request
 * type of "2", go through sendGiftWithExtras; all others go through sendGiftWithParams. The
 * callback is always also invoked right away with the immediate result.
 */
package com.yy.jsapi.methods;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.liveapi.gift.ISendGiftBehaviorLog;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.gift.GiftConfigType;
import com.garvato.core.gift.IGiftCore;
import com.garvato.core.gift.SendGiftCallbackContainer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

// h5送礼物接口，可通过showCombo选择是否显示连击
public class SendGift {
    public static final String logTag = "SendGiftH5Method";
    public static final String description = "送礼物接口";
    /**
     * Shared by all calls, so two keys made in the same millisecond still differ by their sequence
     * part.
     */
    private static final AtomicLong callbackSeq = new AtomicLong();

    /*
    {"giftId":10101,"toUid":1234567,"num":1,"sign":"abc", "extendInfo":{"prop_recipient_ver": "1", "showCombo":"1"}}
     */
    @JsMethod(description = description, methodName = "sendGift", module = "data")
    public String sendGift(@Param(type = ParamType.JSON_PARAM) final String param,
                           @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback,
                           @Param(type = ParamType.CONTEXT) Context context) {
        MLog.info(logTag, "call SendGift: " + param);
        ResultData resultData = new ResultData();
        try {
            JSONObject object = new JSONObject(param);

            // Absent keys default to giftId 0, toUid 0 and num 1.
            int giftId = object.optInt("giftId", 0);
            long toUid = object.optLong("toUid", 0);

            long num = object.optLong("num", 1);
            String sign = object.optString("sign", "");

            String showCombo;
            JSONObject extendInfo = null;
            Map<String, String> extend = new HashMap<>();
            if (object.has("extendInfo")) {
                extendInfo = object.optJSONObject("extendInfo");
            }
            if (extendInfo != null) {
                Iterator<String> iterator = extendInfo.keys();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // getString throws for a missing key, which would reach the outer catch;
                        // keys come from the same object here.
                        String value = extendInfo.getString(key);
                        extend.put(key, value);
                    }
                }
            }

            //是否拼接显示combo, 默认显示
            showCombo = extend.get("showCombo");
            int comboFlag = 1;
            // Combo is turned off only when extendInfo exists and showCombo is exactly "0"; "1",
            // "false" or an absent key keep comboFlag at 1.
            if ((extendInfo == null) || !"0".equals(showCombo)) {
                comboFlag = 1;
            } else {
                comboFlag = 0;
            }
            //边送边发
            if (!sign.isEmpty()) {
                //需要签名才设置回调
                resultData.code = -1;
                // Only calls with a sign get a code of -1, the signing extras, and a callback
                // stored for later.
                extend.put("prop_recipient_sign", sign);
                if (callback != null) {
                    // Has the form jsCallback_<millis>_<seq>, and callbackKey passes it on to the
                    // gift core.
                    String key = "jsCallback_" + System.currentTimeMillis() + "_" + callbackSeq.incrementAndGet();
                    SendGiftCallbackContainer.callbacks.put(key, callback);
                    extend.put("callbackKey", key);
                }
                extend.put("7", "true");
            }

            //发送送礼数据请求
            String reqType = "0";
            // Comes from extendInfo; when absent, the type defaults to "0".
            if (extend.containsKey("send_gift_req_type")) {
                reqType = extend.get("send_gift_req_type");
            }
            if (CoreFactory.getCore(IGiftCore.class) != null) {
                // A giftId not found in the config would throw here and land in the catch with
                // code -1.
                if (GiftConfigParser.getConfigApi().getGiftItem(giftId).getType() == GiftConfigType.FreeGift
                        || reqType.equals("2")
                        ) {
                    CoreFactory.getCore(ISendGiftBehaviorLog.class).printLog("com.yy.jsapi.methods.SendGift","sendGift","giftId=" + giftId +
                            ",toUid=" + toUid + ",num=" + num);
                    CoreFactory.getCore(IGiftCore.class).sendGiftWithExtras(giftId, toUid, num, extend);
                } else {
                    if (comboFlag == 0) {
                        // Set only on the sendGiftWithParams path, and only when combo is turned
                        // off.
                        extend.put("isGlobalGift","1");
                    }
                    CoreFactory.getCore(IGiftCore.class).sendGiftWithParams(giftId, toUid, num, 1, extend);
                }
            }
        } catch (Throwable throwable) {
            MLog.errorWithThrowable(logTag, throwable);
            resultData.code = -1;
        }

        if (callback != null) {
            // Fires right away, even when the same callback was also stored for a later gift
            // result.
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }

}
