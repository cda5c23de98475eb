/*
 * Converts raw JSON strings from the sign-in endpoints into the model classes in this package.
 * Each parse method first logs the input, but only when debug logging is on. A null or empty
 * string gives a default-constructed instance, and any other string goes through
 * JsonParser.fromJson. Only parseFuncSwitcher catches JsonSyntaxException and falls back to
 * defaults. parseSignInRespInfo then passes its result to fillDefaultFoot, so the foot text is set
 * whether the response was parsed or empty.
 */
package com.garvato.core.signin.info;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import tv.athena.util.JsonParser;
import com.yy.mobile.util.log.MLog;

/**
 * 签到相关信息工厂<br/>
 * 将返回的 json 转换为各业务模型。
 * @see JsonParser
 */
public class SignInInfoFactory {

    /** 签到响应未返回 foot 时使用的默认文案. */
    public static final String DEFAULT_FOOT = "每日礼物请在直播间礼物包裹中领取";

    /**
     * 生成{@link CheckSignedRespInfo}实例.
     *
     * @return CheckSignedRespInfo
     */
    public static CheckSignedRespInfo parseCheckSignedRespInfo(String json) {

        // The debug check skips the log call entirely when debug logging is off.
        if (MLog.isDebugEnabled()) {
            MLog.log("genCheckSignedRespInfo", json);
        }

        // TextUtils.isEmpty is true for both null and "", so either one yields a fresh instance
        // whose fields are 0 or null.
        return !TextUtils.isEmpty(json) ? JsonParser.fromJson(json, CheckSignedRespInfo.class)
                : new CheckSignedRespInfo();

    }


    /**
     * 生成功能开关权限实例.
     * @return SignFuncSwitcher
     */
    public static SignFuncSwitcher parseFuncSwitcher(String json) {
        if (MLog.isDebugEnabled()) {
            MLog.log("genFuncSwitcher", json);
        }
        SignFuncSwitcher info;
        // Empty input skips parsing and takes the defaults, which keep the feature disabled
        // (android43 = 1).
        if (!TextUtils.isEmpty(json)) {
            try {
                info = JsonParser.fromJson(json, SignFuncSwitcher.class);
            } catch (JsonSyntaxException e) {//返回的json数据格式不正确
                info = new SignFuncSwitcher();
            }
        } else {
            info = new SignFuncSwitcher();
        }
        return info;
    }

    /**
     * 生成每日签到详情实例.
     * @return SignDetailsTodayRespInfo
     */
    public static SignDetailsTodayRespInfo parseSignDetailsTodayRespInfo(String json) {
        if (MLog.isDebugEnabled()) {
            MLog.log("genSignDetailsTodayRespInfo", json);
        }
        return !TextUtils.isEmpty(json) ? JsonParser.fromJson(json, SignDetailsTodayRespInfo.class)
                : new SignDetailsTodayRespInfo();
    }


    /**
     * 生成签到记录实例.
     * @return SignHistoryRespInfo
     */
    public static SignHistoryRespInfo parseSignHistoryRespInfo(String json) {
        if (MLog.isDebugEnabled()) {
            MLog.log("genSignHistoryRespInfo", json);
        }
        return !TextUtils.isEmpty(json) ? JsonParser.fromJson(json, SignHistoryRespInfo.class)
                : new SignHistoryRespInfo();
    }


    /**
     * 生成签到响应实例.
     * @return SignInRespInfo
     */
    public static SignInRespInfo parseSignInRespInfo(String json) {
        if (MLog.isDebugEnabled()) {
            MLog.log("genSignInRespInfo", json);
        }
        SignInRespInfo info;
        if (!TextUtils.isEmpty(json)) {
            info = JsonParser.fromJson(json, SignInRespInfo.class);
        } else {
            info = new SignInRespInfo();
        }
        // Runs on both branches, so an empty response still ends up with the default foot.
        fillDefaultFoot(info);
        return info;
    }

    /**
     * 未返回 foot 时填入默认值.
     */
    public static void fillDefaultFoot(SignInRespInfo info) {
        // A null info is ignored rather than causing an exception.
        if (null == info) return;
        // An empty string counts as missing here, just as null does.
        if (TextUtils.isEmpty(info.foot)) {
            info.foot = DEFAULT_FOOT;
        }
    }
}
