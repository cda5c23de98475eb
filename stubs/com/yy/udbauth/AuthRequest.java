// Stand-in for the sign-in SDK's requests (native side, outside code): each request is written as
// the JSON object the SDK's response hook reads back (user, uid, credit, context...).
package com.yy.udbauth;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class AuthRequest {

    public static class AuthBaseReq {
        protected final JSONObject json = new JSONObject();

        protected AuthBaseReq(String type, int strategy, String token, String context) {
            put("type", type);
            put("strategy", strategy);
            put("token", token);
            put("context", context);
        }

        protected void put(String key, Object value) {
            try {
                json.put(key, value == null ? JSONObject.NULL : value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        public byte[] marshall() {
            return json.toString().getBytes(StandardCharsets.UTF_8);
        }
    }

    public static class LoginReq extends AuthBaseReq {
        public LoginReq(String user, String password, int strategy, String token, String context) {
            super("login", strategy, token, context);
            put("user", user);
            put("password", password);
        }
    }

    public static class CreditLoginReq extends AuthBaseReq {
        public CreditLoginReq(String uid, String credit, int strategy, String token, String context) {
            super("credit_login", strategy, token, context);
            put("uid", uid);
            put("credit", credit);
        }
    }

    public static class OpenCreditLoginReq extends AuthBaseReq {
        public OpenCreditLoginReq(String uid, String credit, int strategy, String token, String appid,
                                  String appsign, String deviceId, String context) {
            super("open_credit_login", strategy, token, context);
            put("uid", uid);
            put("credit", credit);
            put("appid", appid);
            put("appsign", appsign);
            put("device_id", deviceId);
        }
    }

    public static class CheckUserExist extends AuthBaseReq {
        public CheckUserExist(String user, int strategy, String token, Map<String, String> extend, String context) {
            super("check_user_exist", strategy, token, context);
            put("user", user);
            put("extend", new JSONObject(extend));
        }
    }

    public static class SendSmsReq extends AuthBaseReq {
        public SendSmsReq(String user, String secMobile, boolean userIsUid, int smsType, int strategy, String token, String context) {
            super("send_sms", strategy, token, context);
            put("user", user);
            put("sec_mobile", secMobile);
            put("user_type", userIsUid ? "1" : "0");
            put("sms_type", smsType);
        }
    }
}
