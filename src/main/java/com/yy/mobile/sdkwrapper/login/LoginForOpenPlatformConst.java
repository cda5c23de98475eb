/*
 * Constants only, with no logic. They give the bundle keys used when launching an activity, the
 * request codes and action names for login, share and token popup, the keys for returned data, and
 * numeric error codes.
 */
package com.yy.mobile.sdkwrapper.login;

public class LoginForOpenPlatformConst {
    public static final String SDK_VERSION = "1.0.0";

    /**
     * 启动activity时，bundle中的key
     */
    public static final String SDK_VER_KEY = "sdkver";
    /**
     * These keys, together with the app identity keys below, are plain strings. Sender and
     * receiver must use the same literal for each one, so changing a value on one side alone makes
     * the other side read nothing.
     */
    public static final String INTENT_KEY = "intent";
    public static final String REQUEST_CODE_KEY = "request_code";
    public static final String ACTION_KEY = "action";
    public static final String BUNDLE_KEY = "bundle";

    public static final String APP_ID_KEY = "appid";
    public static final String APP_KEY_KEY = "appkey";
    public static final String APP_NAME_KEY = "appname";
    public static final String APP_VER_KEY = "appver";
    public static final String APP_DEVICE_ID_KEY = "appdeviceid";
    public static final String APP_DEVICE_INFO_KEY = "appdeviceinfo";//机型信息

    public static final String SHARE_JSON_KEY = "share_json";

    //调用方的应用包名及应用签名
    public static final String CALLING_PACKAGE_KEY = "calling_package";
    public static final String CALLING_SIGN_KEY = "calling_sign";

    /**
     * The three request codes are distinct, consecutive ints. Any new code must differ from these
     * and from any other request code used by the same activity, or results from different flows
     * can no longer be told apart.
     */
    public static final int REQUEST_CODE_LOGIN = 62345;
    public static final int REQUEST_CODE_SHARE = 62346;
    public static final int REQUEST_CODE_POPUP_TOKEN = 62347;
    /**
     * Each action string is named after one of the three request codes above: login, share and
     * popup token.
     */
    public static final String ACTION_LOGIN = "action_login";
    public static final String ACTION_SHARE = "action_share";
    public static final String ACTION_POPUP_TOKEN = "action_popup_token";

    /**
     * 回传数据的key
     */
    public static final String RES_JSON_KEY = "resjson";
    public static final String UID_KEY = "uid";
    public static final String CREDIT_KEY = "credit";
    public static final String OPEN_ID_KEY = "openid";
    public static final String ACCESS_CODE_KEY = "access_code";
    public static final String RES_CODE_KEY = "resCode";
    public static final String RES_MSG_KEY = "resMsg";

    /**
     * 错误码
     */
    public static final int ERROR_CODE_111001 = 444111001;
    public static final int ERROR_CODE_111002 = 444111002;
    public static final int ERROR_CODE_222000 = 444222000;
    public static final int ERROR_CODE_222001 = 444222001;
    public static final int ERROR_CODE_222002 = 444222002;
    public static final int ERROR_CODE_222003 = 444222003;
    public static final int ERROR_CODE_222104 = 444222104;
    public static final int ERROR_CODE_222105 = 444222105;
    public static final int ERROR_CODE_222199 = 444222199;
}
