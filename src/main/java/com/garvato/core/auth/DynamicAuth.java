/*
 * Holds dynamic-authentication settings as public fields, and provides two static helpers that
 * pull the "code" and "gateway" strings out of a JSON prompt. Neither helper touches an instance,
 * and each parses the text again on every call.
 */
package com.garvato.core.auth;

import com.yy.mobile.util.log.MLog;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicAuth {
    public int strategy;
    public String promptContent;
    public int authType;

    public boolean enabled = false;
    public String smsCode = "";
    public String smsGateway = "";
    public String smsPrompt = "";

    /**
     * Each mask sets one distinct bit, from 1 to 32, so they combine with | without overlap; for
     * example FLAG_BIT0 | FLAG_BIT2 is 5. They are static but not final.
     */
    public static int FLAG_NONE = 0;
    public static int FLAG_BIT0 = 0x01;
    public static int FLAG_BIT1 = 0x02;
    public static int FLAG_BIT2 = 0x04;
    public static int FLAG_BIT3 = 0x08;
    public static int FLAG_BIT4 = 0x10;
    public static int FLAG_BIT5 = 0x20;

    /**
     * 短信认证的验证码
     */
    public static String parseSmsCode(String promptContent) {
        // Returns null when promptContent is not valid JSON, but returns "" when it parses and has
        // no "code" key, because optString defaults to "". For example, {"code":"x"} gives "x" and
        // {} gives "".
        String code = null;
        try {
            JSONObject jsonObject = new JSONObject(promptContent);
            code = jsonObject.optString("code");
        } catch (JSONException e) {
            MLog.errorWithThrowableTag("DynamicAuth", "parse STRATEGY_SMS_UP error! promptContent=%s", e, new Object[]{promptContent});
        }
        return code;
    }

    /**
     * 短信认证的网关
     */
    public static String parseSmsGateway(String promptContent) {
        String smsGateway = null;
        try {
            JSONObject jsonObject = new JSONObject(promptContent);
            smsGateway = jsonObject.optString("gateway");
        } catch (JSONException e) {
            // Both helpers log the same STRATEGY_SMS_UP text, so the message alone does not show
            // which key was being read.
            MLog.errorWithThrowableTag("DynamicAuth", "parse STRATEGY_SMS_UP error! promptContent=%s", e, new Object[]{promptContent});
        }
        return smsGateway;
    }
}
