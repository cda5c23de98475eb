/*
 * Reports the shield state of one animation category, chosen by the "type" field of the JSON
 * parameter. The result holds whether the effect is shielded, the remaining shield time in seconds
 * and a configured duration from the shield-effect core. Everything goes out in ResultData.data
 * with code 0, or with code -1 and msg "error" when parsing or a core call throws.
 */
package com.yy.jsapi.methods.uimodulemethod;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.shieldeffect.IShieldEffectCore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 屏蔽动效获取配置js接口
 */
public class GetShieldEffect {
    public static final String TAG = "GetShieldEffect";

    @JsMethod(description = "屏蔽动效获取配置js接口", methodName = "getShieldEffect", module = "ui")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String jsonParam,
                         @Param(type = ParamType.CONTEXT) Context context,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        ResultData resultData = new ResultData();

        try {

            JSONObject jsonObject = new JSONObject(jsonParam);

            // A missing type gives 0, and 0, 1 or any value outside 2 to 5 skips every case, so
            // the reply is isOpen false and time 0.
            int type = jsonObject.optInt("type");
            boolean isAnchor = jsonObject.optBoolean("isAnchor", false);

            boolean isOpen = false;
            Long time = 0L;

            // Stays 24 when the core's key for the anchor or viewer side cannot be parsed as a
            // float, including a null key; a key of "12.5" yields 12.5.
            float cfgTime = 24f;

            // This inner catch keeps a bad config value from turning the whole reply into the -1
            // error result.
            try {
                cfgTime = Float.parseFloat(CoreFactory.getCore(IShieldEffectCore.class).getEffectKey(isAnchor));
            } catch (Exception e) {
                MLog.info(TAG, "getEffectiveTime error");
            }

            // Type 2 is item_gift_effect, 3 item_approach_show_and_horse, 4 item_treasure_box and
            // 5 item_special_danmu. In every case isOpen is true when the core says the effect is
            // not shown.
            switch (type) {
                case 2:
                    isOpen = !CoreFactory.getCore(IShieldEffectCore.class).isEffectShown(null, "item_gift_effect", isAnchor);
                    // The stored value is used as an end time in milliseconds: remaining = end −
                    // now, kept only if positive. A null or past end leaves time at 0.
                    Long itemGiftEndTime = CoreFactory.getCore(IShieldEffectCore.class).getEffectId("item_gift_effect", isAnchor);
                    if (itemGiftEndTime != null) {
                        long itemGiftTime = itemGiftEndTime - System.currentTimeMillis();
                        if (itemGiftTime > 0) {
                            time = itemGiftTime;
                        }
                    }
                    break;
                case 3:
                    isOpen = !CoreFactory.getCore(IShieldEffectCore.class).isEffectShown(null,
                            "item_approach_show_and_horse", isAnchor);
                    Long itemShowAndHorseEndTime = CoreFactory.getCore(IShieldEffectCore.class).
                            getEffectId("item_approach_show_and_horse", isAnchor);
                    if (itemShowAndHorseEndTime != null) {
                        long itemShowAndHorseTime = itemShowAndHorseEndTime - System.currentTimeMillis();
                        if (itemShowAndHorseTime > 0) {
                            time = itemShowAndHorseTime;
                        }
                    }
                    break;
                case 4:
                    isOpen = !CoreFactory.getCore(IShieldEffectCore.class).isEffectShown(null,
                            "item_treasure_box", isAnchor);
                    Long itemTreasureBoxEndTime = CoreFactory.getCore(IShieldEffectCore.class).
                            getEffectId("item_treasure_box", isAnchor);
                    if (itemTreasureBoxEndTime != null) {
                        long itemTreasureBoxTime = itemTreasureBoxEndTime - System.currentTimeMillis();
                        if (itemTreasureBoxTime > 0) {
                            time = itemTreasureBoxTime;
                        }
                    }
                    break;
                case 5:
                    isOpen = !CoreFactory.getCore(IShieldEffectCore.class).isEffectShown(null,
                            "item_special_danmu", isAnchor);
                    Long itemSpecialDanMu = CoreFactory.getCore(IShieldEffectCore.class).
                            getEffectId("item_special_danmu", isAnchor);
                    if (itemSpecialDanMu != null) {
                        long itemDanMuTime = itemSpecialDanMu - System.currentTimeMillis();
                        if (itemDanMuTime > 0) {
                            time = itemDanMuTime;
                        }
                    }
                    break;

            }
            Map<String, Object> map = new HashMap<>();
            map.put("isOpen", isOpen);
            // Integer division truncates milliseconds to whole seconds, e.g. 90500 ms becomes 90.
            map.put("time", time / 1000);
            map.put("cfgTime", cfgTime);
            resultData.data = map;
            resultData.code = 0;

        } catch (Throwable t) {
            // Catches invalid JSON as well as any throw from the core calls inside the switch,
            // including a null core being dereferenced there.
            MLog.error(TAG, "#parse json error", t);
            resultData.code = -1;
            resultData.msg = "error";
        }

        // The callback and the return value carry the same ResultData, with the callback copy
        // wrapped in single quotes.
        if (jsCallback != null) {
            jsCallback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }

        return JsonParser.toJson(resultData);
    }

    public static final String DESCRIPTION = "屏蔽动效获取配置js接口";
}
