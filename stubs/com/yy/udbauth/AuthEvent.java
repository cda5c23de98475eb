// Stand-in for the sign-in SDK's events (com.yy.udbauth.AuthEvent, native side, outside code):
// decodes the JSON an SDK response carries into the event of its "type" (the type of the request
// it answers); a response that lists further verify steps carries them as nextVerifies. Each public
// field is read from the JSON key of its name.
package com.yy.udbauth;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthEvent {
    /** When true, a request timeout arrives as its own event instead of inside the response. */
    public static volatile boolean useSeparateTimeoutEvent = false;

    public static class AuthBaseEvent {
        public String context;
        public String uid;
        /** 0 success, 1 failure, 2 further verify steps, 3 invalid credit, 4 verify step failed. */
        public int uiAction;
        public int errCode;
        public String description;

        public String getUid() {
            return uid;
        }
    }

    public static class AuthBaseVerifyEvent extends AuthBaseEvent {
        public boolean hasNextVerifies;
        public List<NextVerify> nextVerifies = new ArrayList<>();
    }

    public static class NextVerify {
        public int strategy;
        public int dataType;
        public String data;
        public String selectTitle;
        public String promptTitle;
        public String promptContent;
    }

    public static class ThirdPartyInfo {
        public String thirdPartType;
        public String rebind;
        public String rebindmsg;
        public String uid;
    }

    public static class LoginEvent extends AuthBaseVerifyEvent {
        public long yyid;
        public boolean isNewUser;
        public ThirdPartyInfo thirdPartyInfo;
    }

    public static class SendSmsEvent extends AuthBaseVerifyEvent {
        public boolean isUserExist;
    }

    public static class CreditRenewEvent extends AuthBaseEvent {
        public long yyid;
        public String passport;
    }

    public static class AnonymousEvent extends AuthBaseEvent {
    }

    public static class RefreshPicEvent extends AuthBaseEvent {
        public String pic;
    }

    public static class SmsModPwdEvent extends AuthBaseEvent {
    }

    public static class CheckRegisterEvent extends AuthBaseEvent {
    }

    public static class QRCodeCheckEvent extends AuthBaseEvent {
        public String authAppId;
        public String authAppInfo;
    }

    public static class QRCodeConfirmEvent extends AuthBaseEvent {
    }

    public static class QRCodeCancelEvent extends AuthBaseEvent {
    }

    public static class VerifySmsCodeEvent extends AuthBaseEvent {
        public String extend;
        public String yyNickName;
        public String yyImagePath;
        public String bdNickName;
        public String bdImagePath;

        public String getYYNickName() {
            return yyNickName;
        }

        public String getYYImagePath() {
            return yyImagePath;
        }

        public String getBdNickName() {
            return bdNickName;
        }

        public String getBdImagePath() {
            return bdImagePath;
        }
    }

    public static class OpenCheckAppEvent extends AuthBaseEvent {
        public boolean hasAuth;
    }

    public static class OpenLoginEvent extends AuthBaseVerifyEvent {
        public int appType;
        public String thirdPartyCredit;
        public String openid;
        public String accessCode;
    }

    public static class TimeoutEvent extends AuthBaseEvent {
    }

    public static class ChkUserExistEvent extends AuthBaseVerifyEvent {
    }

    private static final Map<String, Class<? extends AuthBaseEvent>> TYPES = new HashMap<>();

    static {
        TYPES.put("login", LoginEvent.class);
        TYPES.put("credit_login", LoginEvent.class);
        TYPES.put("third_party_login", LoginEvent.class);
        TYPES.put("sms_reg_login", LoginEvent.class);
        TYPES.put("send_sms", SendSmsEvent.class);
        TYPES.put("credit_renew", CreditRenewEvent.class);
        TYPES.put("anonymous", AnonymousEvent.class);
        TYPES.put("refresh_pic", RefreshPicEvent.class);
        TYPES.put("sms_mod_pwd", SmsModPwdEvent.class);
        TYPES.put("check_register", CheckRegisterEvent.class);
        TYPES.put("qrcode_check", QRCodeCheckEvent.class);
        TYPES.put("qrcode_confirm", QRCodeConfirmEvent.class);
        TYPES.put("qrcode_cancel", QRCodeCancelEvent.class);
        TYPES.put("verify_sms_code", VerifySmsCodeEvent.class);
        TYPES.put("open_check_app", OpenCheckAppEvent.class);
        TYPES.put("open_credit_login", OpenLoginEvent.class);
        TYPES.put("timeout", TimeoutEvent.class);
        TYPES.put("check_user_exist", ChkUserExistEvent.class);
    }

    /** Null when the bytes are not a JSON object. */
    public static AuthBaseEvent toAuthEvent(byte[] input) {
        if (input == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(input, StandardCharsets.UTF_8));
            Class<? extends AuthBaseEvent> type = TYPES.get(json.optString("type"));
            JSONArray verifies = json.optJSONArray("next_verify");
            if (type == null) {
                type = verifies != null ? AuthBaseVerifyEvent.class : AuthBaseEvent.class;
            }
            AuthBaseEvent event = type.newInstance();
            fill(event, json);
            if (event instanceof AuthBaseVerifyEvent && verifies != null) {
                AuthBaseVerifyEvent verifyEvent = (AuthBaseVerifyEvent) event;
                for (int i = 0; i < verifies.length(); i++) {
                    JSONObject item = verifies.getJSONObject(i);
                    NextVerify nv = new NextVerify();
                    fill(nv, item);
                    nv.dataType = item.optInt("data_type", nv.dataType);
                    verifyEvent.nextVerifies.add(nv);
                }
                verifyEvent.hasNextVerifies = !verifyEvent.nextVerifies.isEmpty();
            }
            JSONObject third = json.optJSONObject("thirdPartyInfo");
            if (event instanceof LoginEvent && third != null) {
                ThirdPartyInfo info = new ThirdPartyInfo();
                fill(info, third);
                ((LoginEvent) event).thirdPartyInfo = info;
            }
            return event;
        } catch (JSONException | ReflectiveOperationException e) {
            return null;
        }
    }

    private static void fill(Object target, JSONObject json) throws IllegalAccessException {
        for (Field f : target.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || !json.has(f.getName())) {
                continue;
            }
            Class<?> t = f.getType();
            if (t == int.class) {
                f.setInt(target, json.optInt(f.getName()));
            } else if (t == long.class) {
                f.setLong(target, json.optLong(f.getName()));
            } else if (t == boolean.class) {
                f.setBoolean(target, json.optBoolean(f.getName()));
            } else if (t == String.class) {
                f.set(target, json.optString(f.getName()));
            }
        }
    }
}
