/*
 * Collects login constants: app ids, the platform names for Sina Weibo, QQ, WeChat and others,
 * state keys, and channel values. Getters supply the app ids and the auth key. The QQ and WeChat
 * getters delegate to QQAppId and WXAppId, so those ids are resolved at call time rather than
 * fixed in this class.
 */
package com.garvato.core.auth;

import com.yy.mobile.stringfog.annotation.YYDTCProtect;
import com.yy.mobile.baseapi.QQAppId;
import com.yy.mobile.baseapi.WXAppId;

@YYDTCProtect
public class LoginConst {

    //sina weibo
    public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
    public static final String SINA_APP_ID_5184 = "5184";
    public static final String PLATFORM_SINA = "sina";
    public static final String PLATFORM_WEIBO = "weibo";

    //new qq
    public static final String NEWQQ_APP_ID = "5190";
    public static final String PLATFORM_NEWQQ = "newqq";
    /**
     * Holds the same text as PLATFORM_WEIBO, so a comparison against either constant matches the
     * same platform string.
     */
    public static final String PLATFORM_WEIBO_ALT = "weibo";

    //qq
    public static final String APP_ID_5677 = "5677";
    public static final String PLATFORM_QQ = "qq";

    //wechat
    public static final String PLATFORM_WECHAT_U = "wechatU";
    public static final String APP_ID_5795 = "5795";
    public static final String PLATFORM_XIAOMI = "xiaomi";

    public static final String PLATFORM_PANDORA = "pandora";
    public static final String LAST_STATE_LOGOUT = "last_state_logout";
    public static final String HAS_BEEN_KICKOFF = "has_been_kickoff";

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_SECRET = "YOUR_APP_SECRET";

    public static final String PLATFORM_YY = "yy";
    public static final String PLATFORM_MOBILE = "mobile";
    public static final String PLATFORM_JIGUANG = "jiguang";

    //百度
    public static final String BDYY_PLATFORM = "bdyy";
    public static final String FROM_SWAN = "from_swan";
    public static final String FROM_BAIDU_H5 = "from_baidu_h5";

    //渠道参数
    public static final String BDYY_SOURCE = "bdyy";
    /**
     * BDYY_PLATFORM, BDYY_SOURCE and BDYY_CHANNEL hold identical text, so a compared value cannot
     * reveal which of them produced it.
     */
    public static final String BDYY_CHANNEL = "bdyy";

    public static final String MOBILE_SOURCE = "mobile";


    public static String getQqAppId() {
        return QQAppId.getQqAppId();
    }

    /**
     * Answers with SINA_APP_KEY, not SINA_APP_ID_5184; code that needs the latter must read that
     * field directly.
     */
    public static String getSinaAppId() {
        return SINA_APP_KEY;
    }

    public static String getWxAppId() {
        return WXAppId.getWxAppId();
    }

    /**
     * Returns a literal, unlike the QQ and WeChat getters, so the result is the same on every
     * call.
     */
    public static String getAuthKey() {
        return "YOUR_AUTH_KEY";
    }
}
