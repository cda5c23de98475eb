/*
 * Intercepts login responses from the native auth layer and, when the server asks for an extra web
 * check, opens a verification page and then resends the login with the page's result.
 * registerLoginCallback installs the hook. The hook reads the request JSON to pick a login type,
 * scans the response event's next-verify list for an entry with strategy 16, and starts either URL
 * or JavaScript verification in LoginWebviewActivity. The ResultReceiver callbacks rebuild a
 * request from the payload stored under the request's login key and send it through LoginProtocol.
 * The singleton's verifyCallback and reloginEnabled fields are read at the moment each response
 * arrives.
 */
package com.garvato.core.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Base64;

import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.util.log.MLog;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthJNI;
import com.yy.udbauth.AuthRequest;
import com.yy.udbauth.AuthSDK;
import com.yy.udbauth.IUdbVerifyCallback;
import com.yy.udbauth.ui.IUdbResCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * There is one shared instance, created in the static block and returned by getInstance. The int
 * constants are the same codes that getLoginType returns, with -1 for JSON that has none of the
 * six known keys.
 */
public class LoginManager {
    public static final String logTag = "LoginManager";
    public static LoginManager instance;
    public static final int loginTypePasswd = 0;
    public static final int loginTypeCredit = 1;
    public static final int loginType3rd = 2;
    public static final int loginTypeOpenCredit = 3;
    public static final int loginTypeCheckUserExist = 4;
    public static final int loginTypeSendSms = 5;
    public static final int loginTypeUnknown = -1;
    /**
     * May stay null: every notification below checks for null first, so the verification flows
     * still run when no callback is set.
     */
    public IUdbVerifyCallback verifyCallback;
    /**
     * While false, the login hook returns false at once, so responses get no verification handling
     * here.
     */
    public boolean reloginEnabled = false;

    static {
        instance = new LoginManager();
    }

    /**
     * Starts the activity in JavaScript mode with verifyFunc as the script to run. On result code
     * 0, the token stored under JS_KEY_TOKEN is reported with code 5 and passed to reloginByType
     * along with the original request, so the same login is resent. An exception there, including
     * a JSONException for a missing payload field, becomes onError(5, 1001). Any other code, such
     * as the -1 sent when the page closes without a result, becomes onVerifyCancel(5).
     */
    private void doJsVerify(Context context, String verifyFunc, JSONObject originObject, int loginType) {
        // the request json carries credentials, so only the login type is logged
        logDebug("doJsVerify loginType:" + loginType);
        // With a null Handler, onReceiveResult runs directly on the thread that calls send when
        // both sides share a process: the bridge thread on success, or the UI thread from
        // onDestroy.
        LoginWebviewActivity.startJsVerifyActivity(context, verifyFunc, "需要进一步验证", new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                logDebug("onReceiveResult:" + resultCode);
                if (resultCode == 0) {
                    try {
                        String token = resultData.getString("JS_KEY_TOKEN");
                        if (verifyCallback != null) {
                            verifyCallback.onVerifyResult(5, token);
                        }
                        // The token takes the place of the verification-data argument in the
                        // rebuilt request; see reloginByType.
                        reloginByType(loginType, originObject, token);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (verifyCallback != null) {
                            verifyCallback.onError(5, 1001);
                        }
                    }
                } else if (verifyCallback != null) {
                    verifyCallback.onVerifyCancel(5);
                }
            }
        });
    }

    /**
     * Starts the activity in URL mode. On code 0, the JSON string stored under URL_KEY_JSON must
     * hold yyuid and credit. These are always sent as a credit login, whatever the original type,
     * with 0 and an empty string where reloginByType passes 16 and the token. Only context comes
     * from the original payload. Example: an original payload with context "c" and a page result
     * {"yyuid":"1","credit":"k"} send CreditLoginReq("1","k",0,"","c").
     */
    private void doUrlVerify(Context context, String verifyUrl, JSONObject originObject) {
        logDebug("doUrlVerify");
        LoginWebviewActivity.startUrlVerifyActivity(context, verifyUrl, "需要进一步验证", new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                logDebug("onReceiveResult:" + resultCode);
                if (resultCode == 0) {
                    try {
                        String verifyResult = resultData.getString(LoginWebviewActivity.urlKeyJson);
                        // A null or non-JSON result throws here and is reported as onError(4,
                        // 1001).
                        JSONObject jsonObject = new JSONObject(verifyResult);
                        if (verifyCallback != null) {
                            verifyCallback.onVerifyResult(4, verifyResult);
                        }
                        // If the request has none of the known keys, findLoginPayload returns the
                        // whole object, so context must then sit at the top level.
                        AuthRequest.CreditLoginReq req = new AuthRequest.CreditLoginReq(jsonObject.getString("yyuid"), jsonObject.getString("credit"), 0, "", findLoginPayload(originObject).getString("context"));
                        LoginProtocol.Factory.getInstance().sendRequest(req);
                        logDebug("relogin CreditLoginReq");
                    } catch (Exception e) {
                        logDebug("Exception:" + e.toString());
                        e.printStackTrace();
                        if (verifyCallback != null) {
                            verifyCallback.onError(4, 1001);
                        }
                    }
                } else if (verifyCallback != null) {
                    verifyCallback.onVerifyCancel(4);
                }
            }
        });
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public void setVerifyCallback(IUdbVerifyCallback verifyCallback) {
        this.verifyCallback = verifyCallback;
    }

    public void setReloginEnabled(boolean enabled) {
        this.reloginEnabled = enabled;
    }

    /**
     * Replaces the native layer's login response callback. Returning true means a verification
     * page was started for this response; false leaves the response to default handling. The
     * context is used to launch the activity, whose starters add FLAG_ACTIVITY_NEW_TASK. The hook
     * returns false when relogin is disabled, the type is unknown, uiAction is not 2, no suitable
     * next-verify entry exists, or anything throws.
     */
    public void registerLoginCallback(final Context context) {
        AuthJNI.instance().setLoginResCallback(new IUdbResCallback() {
            @Override
            public boolean onLoginResCallback(int resCode, byte[] resData, byte[] eventData) {
                logDebug("onLoginResCallback:" + reloginEnabled);
                if (!reloginEnabled) {
                    return false;
                }
                String str;
                try {
                    // Decodes with the platform default charset. The result is parsed as JSON
                    // whose top-level key names the login type.
                    str = new String(resData);
                    JSONObject originObject = new JSONObject(str);
                    int loginType = getLoginType(originObject);
                    // Type 2 goes on past this check, but it can only reach URL verification in
                    // the LoginEvent branch, because every JavaScript branch requires another
                    // type.
                    if (loginType == -1) {
                        return false;
                    }
                    logDebug("loginType:" + loginType);
                    // Four event classes are handled. Any other event skips all branches and
                    // reaches the final return false.
                    AuthEvent.AuthBaseEvent uiEvent = AuthSDK.toAuthEvent(eventData);
                    AuthEvent.NextVerify[] nextVerifyArr;
                    AuthEvent.NextVerify nextVerify;
                    // For login events, dataType 4 starts URL verification for any login type.
                    // dataType 5 starts JavaScript verification only for types 0, 1 and 3.
                    if (uiEvent instanceof AuthEvent.LoginEvent) {
                        AuthEvent.LoginEvent loginEvent = (AuthEvent.LoginEvent) uiEvent;
                        if (loginEvent.uiAction == 2) {
                            nextVerifyArr = loginEvent.nextVerifies.toArray(new AuthEvent.NextVerify[0]);
                            nextVerify = null;
                            int length = nextVerifyArr.length;
                            // The first entry with strategy 16 and an accepted dataType wins and
                            // returns true. Entries skipped by continue, or with other dataTypes,
                            // let later entries be tried. Example: login type 2 with a dataType-5
                            // entry followed by a dataType-4 entry skips the first and starts URL
                            // verification with the second.
                            for (int i = 0; i < length; i++) {
                                AuthEvent.NextVerify verify = nextVerifyArr[i];
                                if (verify.strategy == 16) {
                                    nextVerify = verify;
                                    // The entry data is Base64: the decoded text is the page URL
                                    // for dataType 4 or the script for dataType 5. Invalid Base64
                                    // throws, is caught below, and the hook returns false.
                                    String verifyData = new String(Base64.decode(nextVerify.data, Base64.DEFAULT));
                                    logDebug("nextVerify dataType:" + nextVerify.dataType);
                                    if (nextVerify.dataType == 4) {
                                        // The page is launched before onVerifyStart is reported.
                                        // The callback gets the dataType and the raw JSON string
                                        // parsed above.
                                        doUrlVerify(context, verifyData, originObject);
                                        if (verifyCallback != null) {
                                            verifyCallback.onVerifyStart(nextVerify.dataType, str);
                                        }
                                        return true;
                                    } else if (nextVerify.dataType == 5) {
                                        if (loginType != 0 && loginType != 1 && loginType != 3) {
                                            continue;
                                        }
                                        doJsVerify(context, verifyData, originObject, loginType);
                                        if (verifyCallback != null) {
                                            verifyCallback.onVerifyStart(nextVerify.dataType, str);
                                        }
                                        return true;
                                    }
                                }
                            }
                        } else {
                            return false;
                        }
                    } else if (uiEvent instanceof AuthEvent.OpenLoginEvent) {
                        AuthEvent.OpenLoginEvent openLoginEvent = (AuthEvent.OpenLoginEvent) uiEvent;
                        if (openLoginEvent.uiAction == 2) {
                            nextVerifyArr = openLoginEvent.nextVerifies.toArray(new AuthEvent.NextVerify[0]);
                            nextVerify = null;
                            int length = nextVerifyArr.length;
                            for (int i = 0; i < length; i++) {
                                AuthEvent.NextVerify verify = nextVerifyArr[i];
                                if (verify.strategy == 16) {
                                    nextVerify = verify;
                                    String verifyData = new String(Base64.decode(nextVerify.data, Base64.DEFAULT));
                                    logDebug("nextVerify dataType:" + nextVerify.dataType);
                                    if (nextVerify.dataType == 5) {
                                        if (loginType != 0 && loginType != 1 && loginType != 3) {
                                            continue;
                                        }
                                        doJsVerify(context, verifyData, originObject, loginType);
                                        if (verifyCallback != null) {
                                            verifyCallback.onVerifyStart(nextVerify.dataType, str);
                                        }
                                        return true;
                                    }
                                }
                            }
                        } else {
                            return false;
                        }
                    } else if (uiEvent instanceof AuthEvent.ChkUserExistEvent) {
                        AuthEvent.ChkUserExistEvent chkUserExistEvent = (AuthEvent.ChkUserExistEvent) uiEvent;
                        if (chkUserExistEvent.uiAction == 2) {
                            nextVerifyArr = chkUserExistEvent.nextVerifies.toArray(new AuthEvent.NextVerify[0]);
                            nextVerify = null;
                            int length = nextVerifyArr.length;
                            for (int i = 0; i < length; i++) {
                                AuthEvent.NextVerify verify = nextVerifyArr[i];
                                if (verify.strategy == 16) {
                                    nextVerify = verify;
                                    String verifyData = new String(Base64.decode(nextVerify.data, Base64.DEFAULT));
                                    logDebug("nextVerify dataType:" + nextVerify.dataType);
                                    if (nextVerify.dataType == 5) {
                                        if (loginType != 4) {
                                            continue;
                                        }
                                        doJsVerify(context, verifyData, originObject, loginType);
                                        if (verifyCallback != null) {
                                            verifyCallback.onVerifyStart(nextVerify.dataType, str);
                                        }
                                        return true;
                                    }
                                }
                            }
                        } else {
                            return false;
                        }
                    } else if (uiEvent instanceof AuthEvent.SendSmsEvent) {
                        AuthEvent.SendSmsEvent sendSmsEvent = (AuthEvent.SendSmsEvent) uiEvent;
                        if (sendSmsEvent.uiAction == 2) {
                            nextVerifyArr = sendSmsEvent.nextVerifies.toArray(new AuthEvent.NextVerify[0]);
                            nextVerify = null;
                            int length = nextVerifyArr.length;
                            for (int i = 0; i < length; i++) {
                                AuthEvent.NextVerify verify = nextVerifyArr[i];
                                if (verify.strategy == 16) {
                                    nextVerify = verify;
                                    String verifyData = new String(Base64.decode(nextVerify.data, Base64.DEFAULT));
                                    logDebug("nextVerify dataType:" + nextVerify.dataType);
                                    if (nextVerify.dataType == 5) {
                                        if (loginType != 5) {
                                            continue;
                                        }
                                        doJsVerify(context, verifyData, originObject, loginType);
                                        if (verifyCallback != null) {
                                            verifyCallback.onVerifyStart(nextVerify.dataType, str);
                                        }
                                        return true;
                                    }
                                }
                            }
                        } else {
                            return false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    logDebug("Exception:" + e.toString());
                }
                return false;
            }
        });
    }

    /**
     * Checks the keys in a fixed order and the first non-null one wins; isNull is true for an
     * absent key or a JSON null. Example: an object with both pwd_login and send_sms gives 0.
     * credit_login_auth is checked before credit_login. findLoginPayload uses the same order, so
     * both methods pick the same key.
     */
    private int getLoginType(JSONObject object) {
        if (!object.isNull("pwd_login")) {
            return 0;
        }
        if (!object.isNull("credit_login_auth")) {
            return 3;
        }
        if (!object.isNull("credit_login")) {
            return 1;
        }
        if (!object.isNull("3rdtoken_login")) {
            return 2;
        }
        if (!object.isNull("check_user_exist")) {
            return 4;
        }
        if (!object.isNull("send_sms")) {
            return 5;
        }
        return -1;
    }

    private void logDebug(String msg) {
        MLog.info(logTag, msg);
    }

    /**
     * Null or malformed input throws inside the try, since new String(null) throws, and yields -1.
     */
    public int parseLoginType(String reqData) {
        try {
            JSONObject object = new JSONObject(new String(reqData));
            return getLoginType(object);
        } catch (Exception e) {
            logDebug("parse reqData faield");
            return -1;
        }
    }

    /**
     * Rebuilds the request for the given type from the payload, passing 16 and resData, which is
     * the verification token. getString throws JSONException for a missing field, and the caller's
     * catch in doJsVerify reports it. Type 2 only logs and sends nothing.
     */
    private void reloginByType(int loginType, JSONObject object, String resData) throws JSONException {
        JSONObject originObject = object;
        JSONObject payload = findLoginPayload(originObject);
        String secMobile;
        switch (loginType) {
            case 0:
                AuthRequest.LoginReq loginReq = new AuthRequest.LoginReq(payload.getString("user"), payload.getString("password"), 16, resData, payload.getString("context"));
                LoginProtocol.Factory.getInstance().sendRequest(loginReq);
                logDebug("relogin LOGIN_TYPE_PASSWD");
                return;
            case 1:
                AuthRequest.CreditLoginReq creditLoginReq = new AuthRequest.CreditLoginReq(payload.getString("uid"), payload.getString("credit"), 16, resData, payload.getString("context"));
                LoginProtocol.Factory.getInstance().sendRequest(creditLoginReq);
                logDebug("relogin LOGIN_TYPE_CREDIT");
                return;
            case 2:
                logDebug("relogin LOGIN_TYPE_3RD");
                return;
            case 3:
                AuthRequest.OpenCreditLoginReq openCreditLoginReq = new AuthRequest.OpenCreditLoginReq(payload.getString("uid"), payload.getString("credit"), 16, resData, payload.getString("appid"), payload.getString("appsign"), payload.getString("device_id"), payload.getString("context"));
                LoginProtocol.Factory.getInstance().sendRequest(openCreditLoginReq);
                logDebug("relogin LOGIN_TYPE_OPEN_CREDIT");
                return;
            case 4:
                // A missing extend object gives an empty map. A value that getString rejects is
                // skipped while the other keys are kept.
                Map<String, String> mapExtend = new HashMap<>();
                JSONObject extend = payload.optJSONObject("extend");
                if (extend != null) {
                    Iterator<String> it = extend.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        try {
                            mapExtend.put(key, extend.getString(key));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                AuthRequest.CheckUserExist checkUserExist = new AuthRequest.CheckUserExist(payload.getString("user"), 16, resData, mapExtend, payload.getString("context"));
                LoginProtocol.Factory.getInstance().sendRequest(checkUserExist);
                logDebug("reCheck LOGIN_TYPE_CHECK_USER_EXIST");
                return;
            case 5:
                // sec_mobile is optional and null is passed when it is absent. user_type "1" maps
                // to true. type must be a decimal string, or NumberFormatException reaches the
                // caller's catch.
                if (payload.has("sec_mobile")) {
                    secMobile = payload.getString("sec_mobile");
                } else {
                    secMobile = null;
                }
                AuthRequest.SendSmsReq sendSmsReq = new AuthRequest.SendSmsReq(payload.getString("user"), secMobile, payload.getString("user_type").equals("1"), Integer.parseInt(payload.getString("type")), 16, resData, payload.getString("context"));
                LoginProtocol.Factory.getInstance().sendRequest(sendSmsReq);
                logDebug("relogin LOGIN_TYPE_SEND_SMS");
                return;
            default:
                logDebug("relogin UNKNOW");
                return;
        }
    }

    /**
     * Uses the same key order as getLoginType and returns the nested object. A matching key whose
     * value is not an object throws JSONException. When no key matches, the input itself is
     * returned.
     */
    private JSONObject findLoginPayload(JSONObject object) throws JSONException {
        if (!object.isNull("pwd_login")) {
            return object.getJSONObject("pwd_login");
        }
        if (!object.isNull("credit_login_auth")) {
            return object.getJSONObject("credit_login_auth");
        }
        if (!object.isNull("credit_login")) {
            return object.getJSONObject("credit_login");
        }
        if (!object.isNull("3rdtoken_login")) {
            return object.getJSONObject("3rdtoken_login");
        }
        if (!object.isNull("check_user_exist")) {
            return object.getJSONObject("check_user_exist");
        }
        if (!object.isNull("send_sms")) {
            return object.getJSONObject("send_sms");
        }
        return object;
    }
}
