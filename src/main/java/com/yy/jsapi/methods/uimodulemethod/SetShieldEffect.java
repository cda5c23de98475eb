/*
 * Implements the setShieldEffect JS method, which switches one category of live-room effects on or
 * off through IShieldEffectCore. A numeric type from 1 to 5 selects the category key passed to
 * playEffect. The key goes with the open flag, the time scaled by 1000 and the anchor flag. The
 * result is sent to the callback in single quotes and returned, with code -1 after any failure and
 * 0 otherwise.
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

import org.json.JSONObject;

/**
 * 屏蔽动效设置js接口
 */
public class SetShieldEffect {
    public final static String description = "屏蔽动效设置js接口";
    public final static String TAG = "SetShieldEffect";

    @JsMethod(methodName = "setShieldEffect", description = description, module = "ui")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.CONTEXT) Context context,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        final ResultData resultData = new ResultData();
        /**
         * 设置屏蔽动效的type类型，和android那边对应好
         * 1、全部	all
         * 2、礼物特效	item_gift_effect
         * 3、坐骑特效	item_approach_show_and_horse
         * 4、宝箱	item_treasure_box
         * 5、弹幕特效	item_special_danmu
         */
        try {
            JSONObject object = new JSONObject(param);
            // The boolean isOpen becomes 1 or 0, and a missing key gives 0.
            int isOpen = object.optBoolean("isOpen") ? 1 : 0;
            // A missing time gives 0; for example, time 30 reaches playEffect as 30000.
            long time = object.optLong("time");
            boolean isAnchor = object.optBoolean("isAnchor", false);
            int type = object.optInt("type");
            // Any type outside 1 to 5, including a missing type read as 0, calls nothing but still
            // reports code 0.
            switch (type) {
                case 1:
                    CoreFactory.getCore(IShieldEffectCore.class).playEffect("all", isOpen, time * 1000, isAnchor);
                    break;
                case 2:
                    CoreFactory.getCore(IShieldEffectCore.class).playEffect("item_gift_effect", isOpen, time * 1000, isAnchor);
                    break;
                case 3:
                    CoreFactory.getCore(IShieldEffectCore.class).playEffect("item_approach_show_and_horse", isOpen, time * 1000, isAnchor);
                    break;
                case 4:
                    CoreFactory.getCore(IShieldEffectCore.class).playEffect("item_treasure_box", isOpen, time * 1000, isAnchor);
                    break;
                case 5:
                    CoreFactory.getCore(IShieldEffectCore.class).playEffect("item_special_danmu", isOpen, time * 1000, isAnchor);
                    break;
            }
        } catch (Throwable e) {
            // Errors from parsing and from the core call both end here. The early return keeps the
            // success path below from overwriting code -1.
            MLog.errorWithThrowableTag(TAG, "#parse json error", e);
            resultData.code = -1;
            resultData.msg = "error";
            if (callback != null) {
                callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
            }
            return JsonParser.toJson(resultData);
        }

        resultData.code = 0;
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
