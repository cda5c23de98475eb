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
        public boolean bindMobile;

        public LoginReq(String user, String password, int strategy, String token, String context) {
            super("login", strategy, token, context);
            put("user", user);
            put("password", password);
        }

        @Override
        public byte[] marshall() {
            put("bind_mobile", bindMobile);
            return super.marshall();
        }
    }

    public static class CreditLoginReq extends AuthBaseReq {
        /** Empty: the SDK signs in with the credit it keeps for the uid. */
        public String credit = "";

        public CreditLoginReq(String uid, String credit, int strategy, String token, String context) {
            this(uid, strategy, token, context);
            this.credit = credit;
        }

        public CreditLoginReq(String uid, int strategy, String token, String context) {
            super("credit_login", strategy, token, context);
            put("uid", uid);
        }

        @Override
        public byte[] marshall() {
            put("credit", credit);
            return super.marshall();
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
            put("extend", extend == null ? null : new JSONObject(extend));
        }

        public void setNeedBdUser() {
            put("need_bd_user", true);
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

        public SendSmsReq(String user, int smsType, int strategy, String token, String context) {
            this(user, null, false, smsType, strategy, token, context);
        }

        public SendSmsReq(String user, String secMobile, int strategy, String token, String context) {
            this(user, secMobile, false, 0, strategy, token, context);
        }
    }

    public static class CancelReq extends AuthBaseReq {
        public CancelReq(String context) {
            super("cancel", 0, null, context);
        }
    }

    public static class CheckRegisterReq extends AuthBaseReq {
        public CheckRegisterReq(String mobile, String context) {
            super("check_register", 0, null, context);
            put("mobile", mobile);
        }
    }

    public static class CheckSmsUpReq extends AuthBaseReq {
        /** Seconds the SDK waits for the uplink SMS; 0 leaves its own default. */
        public int timeout;

        public CheckSmsUpReq(String user, String password, String context) {
            super("check_sms_up", 0, null, context);
            put("user", user);
            put("password", password);
        }

        @Override
        public byte[] marshall() {
            put("timeout", timeout);
            return super.marshall();
        }
    }

    public static class OpenCheckAppReq extends AuthBaseReq {
        public OpenCheckAppReq(String appid, String appsign, String deviceId, String uid, String context) {
            super("open_check_app", 0, null, context);
            put("appid", appid);
            put("appsign", appsign);
            put("device_id", deviceId);
            put("uid", uid);
        }
    }

    public static class QRCodeCancelReq extends AuthBaseReq {
        public QRCodeCancelReq(String qrId, String mobContext, String context) {
            super("qrcode_cancel", 0, null, context);
            put("qr_id", qrId);
            put("mob_context", mobContext);
        }
    }

    public static class QRCodeCheckReq extends AuthBaseReq {
        public QRCodeCheckReq(String qrId, String mobContext, String context) {
            super("qrcode_check", 0, null, context);
            put("qr_id", qrId);
            put("mob_context", mobContext);
        }
    }

    public static class QRCodeConfirmReq extends AuthBaseReq {
        public QRCodeConfirmReq(String qrId, String mobContext, String context) {
            super("qrcode_confirm", 0, null, context);
            put("qr_id", qrId);
            put("mob_context", mobContext);
        }
    }

    public static class RefreshPicReq extends AuthBaseReq {
        public RefreshPicReq(String user, String context) {
            super("refresh_pic", 0, null, context);
            put("user", user);
        }
    }

    public static class SmsRegloginReq extends AuthBaseReq {
        public SmsRegloginReq(String mobile, String smsCode, String context) {
            this(mobile, smsCode, null, context);
        }

        public SmsRegloginReq(String mobile, String smsCode, String password, String context) {
            super("sms_reg_login", 0, null, context);
            put("mobile", mobile);
            put("sms_code", smsCode);
            put("password", password);
        }
    }

    public static class VerifySmsCodeReq extends AuthBaseReq {
        public VerifySmsCodeReq(String mobile, String smsCode, String context) {
            super("verify_sms_code", 0, null, context);
            put("mobile", mobile);
            put("sms_code", smsCode);
        }

        public void setBdVerifySms() {
            put("bd_verify_sms", true);
        }
    }

    public static class ThirdPartyLoginReq extends AuthBaseReq {
        public String partnerUid;
        public String thirdAppkey;
        public boolean bindMobile;
        public String reserve1;
        public String rebind;
        public String oauthType;
        public String mobile_login_unified_flag;
        public String op_appid;
        public String cu_version;
        public String one_key_sdk_version;
        public String operator;

        public ThirdPartyLoginReq(String source, String subSource, String tokenType, String token, String context) {
            super("third_party_login", 0, null, context);
            put("source", source);
            put("sub_source", subSource);
            put("token_type", tokenType);
            put("third_token", token);
        }

        @Override
        public byte[] marshall() {
            put("partner_uid", partnerUid);
            put("third_appkey", thirdAppkey);
            put("bind_mobile", bindMobile);
            put("reserve1", reserve1);
            put("rebind", rebind);
            put("oauth_type", oauthType);
            put("mobile_login_unified_flag", mobile_login_unified_flag);
            put("op_appid", op_appid);
            put("cu_version", cu_version);
            put("one_key_sdk_version", one_key_sdk_version);
            put("operator", operator);
            return super.marshall();
        }
    }
}
