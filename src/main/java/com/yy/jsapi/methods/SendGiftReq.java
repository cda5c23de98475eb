/*
 * Checks that giftId, toUid and num are present, using -1 to mean absent. If any is missing, it
 * reports code -1 with a message to both the callback and the return value. Otherwise it builds
 * the extras from extendInfo, adds signing extras when a sign is given, and always stores the
 * callback under a UUID-based key. A send_gift_req_type of "2" picks sendGiftWithExtras; any other
 * value, including none, picks sendGiftWithParams. On the send path the callback is not invoked
 * directly.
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
import java.util.UUID;

import org.json.JSONObject;

// 赠送礼物接口,可选择是否触发，默认显示combo，可选择付费或者免费接口，默认付费，送礼失败会有原生原有逻辑弹窗，送礼成功没有回调

public class SendGiftReq {
    public static final String logTag = "SendGiftReq";
    public static final String description = "赠送礼物接口，可选择是否触发，默认显示combo，可选择付费或者免费接口，默认付费，送礼失败会有原生原有逻辑弹窗，送礼成功没有回调";

    @JsMethod(description = description, methodName = "sendGiftReq", module = "data")
    public String sendGiftReq(@Param(type = ParamType.JSON_PARAM) final String param,
                              @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback,
                              @Param(type = ParamType.CONTEXT) Context context) {
        MLog.debug(logTag, "sendGiftReq: " + param);
        ResultData resultData = new ResultData();
        try {
            JSONObject object = new JSONObject(param);

            // -1 stands for an absent field, so a caller who passes -1 is rejected in the same
            // way.
            int giftId = object.optInt("giftId", -1);
            long toUid = object.optLong("toUid", -1);

            long num = object.optLong("num", -1);

            // The checks run independently, so msg keeps the last failure: missing toUid and num
            // gives "invalid num".
            if (giftId == -1) {
                resultData.code = -1;
                resultData.msg = "invalid giftId";
                MLog.error(logTag, resultData.msg);
            }

            if (toUid == -1) {
                resultData.code = -1;
                resultData.msg = "invalid toUid";
                MLog.error(logTag, resultData.msg);
            }

            if (num == -1) {
                resultData.code = -1;
                resultData.msg = "invalid num";
                MLog.error(logTag, resultData.msg);
            }

            // Only this early-exit path calls the callback directly.
            if (resultData.code == -1) {
                if (callback != null) {
                    callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                }

                return JsonParser.toJson(resultData);
            }

            String sign = object.optString("sign", "");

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
                        String value = extendInfo.getString(key);
                        extend.put(key, value);
                    }
                }
            }


            String showCombo;
            //是否拼接显示combo, 默认显示
            showCombo = extend.get("showCombo");
            int comboFlag = 1;
            // Combo is turned off only when extendInfo exists and showCombo equals "0"; every
            // other case shows combo.
            if ((extendInfo == null) || !"0".equals(showCombo)) {
                comboFlag = 1;
            } else {
                comboFlag = 0;
            }
            //边送边发
            if (!sign.isEmpty()) {
                // Unlike sendGift, a sign here adds only extras and leaves the result code
                // untouched.
                extend.put("prop_recipient_sign", sign);
                extend.put("7", "true");
            }
            if (callback != null) { // 添加js回调支持request结果
                // The UUID makes keys distinct even for calls made in the same millisecond.
                String key = "jsCallback_" + System.currentTimeMillis() + "_" + UUID.randomUUID();
                SendGiftCallbackContainer.callbacks.put(key, callback);
                extend.put("callbackKey", key);
            }
            //发送送礼数据请求
            if (CoreFactory.getCore(IGiftCore.class) != null) {
                // The null check comes first because equals is called on the looked-up value.
                if (extend.get("send_gift_req_type")!=null &&extend.get("send_gift_req_type").equals("2")) {
                    CoreFactory.getCore(IGiftCore.class).sendGiftWithExtras(giftId, toUid, num, extend);
                }else{
                    if (comboFlag == 0) {
                        // Only the sendGiftWithParams path gets isGlobalGift, and only when combo
                        // is off.
                        extend.put("isGlobalGift","1");
                    }
                    CoreFactory.getCore(IGiftCore.class).sendGiftWithParams(giftId, toUid, num, 1, extend);
                }

            }
        } catch (Throwable throwable) {
            MLog.errorWithThrowable(logTag, throwable);
            // Any throw, not only a JSON error, gets the message "invalid json string".
            resultData.code = -1;
            resultData.msg = "invalid json string";
        }

        // Success returns the default ResultData; the stored callback is left for the gift core to
        // use.
        return JsonParser.toJson(resultData);
    }
}
