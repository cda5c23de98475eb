/*
 * Takes over native login responses that ask for an extra verification step, shows a web
 * verification page, and resends the original request with the page's result. init registers a
 * callback with AuthJNI that, while mSlideEnable is set, reads the response JSON to learn which
 * request it answers and reads the next-verify list from the extra bytes. The first usable
 * strategy-16 entry opens WebAuthActivity through doUrlVerify, doJsVerify or doUrlVerifyBaidu,
 * each with a ResultReceiver. On success the receiver reports to the IUdbVerifyCallback, rebuilds
 * the request from the saved response JSON and resends it through AuthJNI.sendRequest. init must
 * run before responses arrive; mSlideEnable and callback are read again on every response and
 * result.
 */
package com.yy.udbauth;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Base64;

import com.yy.udbauth.ui.IUdbResCallback;
import com.yy.udbauth.ui.WebAuthActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UiManager {
    public static final String TAG = ":UI:";
    public static UiManager instance = new UiManager();
    /**
     * Checked at the start of every login response; while false the callback returns false at once
     * and no verification page is opened.
     */
    public boolean mSlideEnable = false;
    /**
     * Optional listener; every use is null-checked, so leaving it unset only drops the start,
     * result, cancel and error notifications.
     */
    public IUdbVerifyCallback callback;

    /**
     * Values come from checkLoginType; only PASSWD, CREDIT, OPEN_CREDIT, CHECK_USER_EXIST and
     * SEND_SMS may use the dataType 5 script flow, and for 3RD jsReLogin resends nothing.
     */
    public static final int LOGIN_TYPE_UNKNOW = -1;
    public static final int LOGIN_TYPE_PASSWD = 0;
    public static final int LOGIN_TYPE_CREDIT = 1;
    public static final int LOGIN_TYPE_3RD = 2;
    public static final int LOGIN_TYPE_OPEN_CREDIT = 3;
    public static final int LOGIN_TYPE_CHECK_USER_EXIST = 4;
    public static final int LOGIN_TYPE_SEND_SMS = 5;

    public static UiManager getInstance() {
        return instance;
    }

    /**
     * The captured context is later used to start WebAuthActivity; the callback returns true only
     * after a verification page launch was requested, and false in every other case.
     */
    public void init(final Context context) {
        AuthJNI.instance().setLoginResCallback(
                new IUdbResCallback() {
                    @Override
                    public boolean onLoginResCallback(int resCode, byte[] resData, byte[] extra) {
                        log("onLoginResCallback:" + mSlideEnable);
                        if (!mSlideEnable) {
                            return false;
                        }
                        boolean ret = false;
                        try {
                            // The bytes are decoded with the platform default charset before JSON
                            // parsing.
                            String libraData = new String(resData);
                            JSONObject reqRespJsonData = new JSONObject(libraData);
                            int loginType = checkLoginType(reqRespJsonData);
                            // A response with none of the request keys that checkLoginType knows
                            // is not handled.
                            if(loginType == LOGIN_TYPE_UNKNOW) {
                                return false;
                            } else {
                                log("loginType:" + loginType);
                            }
                            // The extra bytes are parsed on their own; only a verify event that
                            // carries next-verify entries can start a page.
                            AuthEvent.AuthBaseEvent authBaseEvent = AuthEvent.toAuthEvent(extra);
                            if(authBaseEvent instanceof AuthEvent.AuthBaseVerifyEvent){
                                AuthEvent.AuthBaseVerifyEvent authBaseVerifyEvent = (AuthEvent.AuthBaseVerifyEvent)authBaseEvent;
                                if (!authBaseVerifyEvent.hasNextVerifies) {
                                    return false;
                                }
                                for (AuthEvent.NextVerify nv : authBaseVerifyEvent.nextVerifies) {
                                    if (nv.strategy == 16) {
                                        // The entry's data is Base64 text, and the decoded string
                                        // becomes the page URL.
                                        final String verifyUrl = new String(Base64.decode(nv.data, Base64.DEFAULT));
                                        log("nextVerify dataType:" + nv.dataType);
                                        // An entry whose dataType is not 4, 5 or 6, or is 5 with a
                                        // 3RD login, leaves ret false, so the loop goes on to the
                                        // next entry.
                                        if (nv.dataType == 4) {
                                            doUrlVerify(context, verifyUrl, reqRespJsonData);
                                            ret = true;
                                        } else if(nv.dataType == 5 &&
                                                (loginType == LOGIN_TYPE_PASSWD||loginType == LOGIN_TYPE_CREDIT
                                                        ||loginType == LOGIN_TYPE_OPEN_CREDIT||loginType == LOGIN_TYPE_CHECK_USER_EXIST
                                                        ||loginType == LOGIN_TYPE_SEND_SMS)){
                                            doJsVerify(context, verifyUrl, reqRespJsonData, loginType);
                                            ret = true;
                                        } else if(nv.dataType == 6){//百度bv
                                            doUrlVerifyBaidu(context, verifyUrl, reqRespJsonData, loginType);
                                            ret = true;
                                        }
                                        // onVerifyStart gets the raw response text; returning here
                                        // means at most one page is started per response.
                                        if(ret){
                                            if(callback != null){
                                                callback.onVerifyStart(nv.dataType, libraData);
                                            }
                                            return true;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any parse, decode or launch failure is logged, and the response is
                            // left unhandled by falling through to return false.
                            e.printStackTrace();
                            log("Exception:" + e.toString());
                        }
                        log("cancel");
                        return false;
                    }
                }
        );
    }

    /**
     * Keys are tested in a fixed order and the first present, non-null one wins. For example, JSON
     * with both "credit_login_auth" and "credit_login" yields OPEN_CREDIT. getReqJsonData uses the
     * same order, so the type and the sub-object it extracts always agree.
     */
    private int checkLoginType(JSONObject reqRespJsonData) {
        if(!reqRespJsonData.isNull("pwd_login")){
            return LOGIN_TYPE_PASSWD;
        } else if(!reqRespJsonData.isNull("credit_login_auth")){
            return LOGIN_TYPE_OPEN_CREDIT;
        } else if(!reqRespJsonData.isNull("credit_login")){
            return LOGIN_TYPE_CREDIT;
        } else if(!reqRespJsonData.isNull("3rdtoken_login")){
            return LOGIN_TYPE_3RD;
        } else if(!reqRespJsonData.isNull("check_user_exist")){
            return LOGIN_TYPE_CHECK_USER_EXIST;
        } else if(!reqRespJsonData.isNull("send_sms")){
            return LOGIN_TYPE_SEND_SMS;
        }
        return LOGIN_TYPE_UNKNOW;
    }

    /**
     * The ResultReceiver is built with a null handler, so onReceiveResult runs on the thread that
     * delivers the result. Result code 0 counts as success; any other code is reported as a cancel
     * with code 4.
     */
    private void doUrlVerify(Context context, String url, final JSONObject jsonObject) {
        log("doUrlVerify");
        WebAuthActivity.startForUrl(context, url, new ResultReceiver(
                null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode,  resultData);
                log("onReceiveResult:" + resultCode);
                if (resultCode == 0) {
                    try {
                        // The page must return a JSON string holding yyuid and credit; a missing
                        // value throws and is reported as error 1001.
                        String resultJson2 = resultData.getString("URL_KEY_JSON");
                        JSONObject resultJson = new JSONObject(resultJson2);
                        if(callback != null){
                            callback.onVerifyResult(4, resultJson2);
                        }
                        // The resend passes 0 and an empty string where jsReLogin passes 16 and a
                        // token; context comes from the original request's sub-object.
                        AuthJNI.sendRequest(new AuthRequest.CreditLoginReq(
                                        resultJson.getString("yyuid"),
                                        resultJson.getString("credit"),
                                        0,
                                        "",
                                        getReqJsonData(jsonObject).getString("context"))
                                .marshall());
                        log("relogin CreditLoginReq");
                    } catch (Exception e) {
                        log("Exception:" + e.toString());
                        e.printStackTrace();
                        if(callback != null){
                            callback.onError(4, 1001);
                        }
                    }
                } else {
                    if(callback != null){
                        callback.onVerifyCancel(4);
                    }
                }
            }
        });
    }

    /**
     * Same flow as doJsVerify, but the page is opened with startForUrl and reports use code 6; the
     * token under JS_KEY_TOKEN is handed to jsReLogin.
     */
    private void doUrlVerifyBaidu(final Context context, String url, final JSONObject jsonObject, final int loginType) {
        log("doUrlVerifyBaidu");
        WebAuthActivity.startForUrl(context, url, new ResultReceiver(
                null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode,  resultData);
                log("onReceiveResult:" + resultCode);
                if (resultCode == 0) {
                    try {
                        String token = resultData.getString("JS_KEY_TOKEN");
                        if(callback != null){
                            callback.onVerifyResult(6, token);
                        }
                        jsReLogin(loginType, jsonObject, token);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(callback != null){
                            callback.onError(6, 1001);
                        }
                    }
                } else {
                    if(callback != null){
                        callback.onVerifyCancel(6);
                    }
                }
            }
        });
    }

    /**
     * The page is opened with startForJs; success reports the JS_KEY_TOKEN value with code 5, then
     * the original request is resent with that token.
     */
    private void doJsVerify(Context ctx, String url, final JSONObject reqJson, final int loginType){
        log("doJsVerify");
        WebAuthActivity.startForJs(ctx, url, new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode,  resultData);
                log("onReceiveResult:" + resultCode);
                if (resultCode == 0) {
                    try {
                        String token = resultData.getString("JS_KEY_TOKEN");
                        if(callback != null){
                            callback.onVerifyResult(5, token);
                        }
                        jsReLogin(loginType, reqJson, token);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(callback != null){
                            callback.onError(5, 1001);
                        }
                    }
                } else {
                    if(callback != null){
                        callback.onVerifyCancel(5);
                    }
                }
            }
        });
    }

    /**
     * Fields are read from the request sub-object found by getReqJsonData, and 16 plus the token
     * are added. For a password login, user, password and context come from the "pwd_login"
     * object. A missing field throws JSONException up to the receiver, which reports error 1001.
     */
    private void jsReLogin(int loginType, JSONObject reqRespJsonData, String token) throws JSONException{
        JSONObject reqJson = getReqJsonData(reqRespJsonData);
        switch (loginType){
            case LOGIN_TYPE_PASSWD:
                AuthJNI.sendRequest(new AuthRequest.LoginReq(
                        reqJson.getString("user"),
                        reqJson.getString("password"),
                        16,
                        token,
                        reqJson.getString("context"))
                        .marshall());
                log("relogin LOGIN_TYPE_PASSWD");
                break;
            case LOGIN_TYPE_CREDIT:
                AuthJNI.sendRequest(new AuthRequest.CreditLoginReq(
                        reqJson.getString("uid"),
                        reqJson.getString("credit"),
                        16,
                        token,
                        reqJson.getString("context"))
                        .marshall());
                log("relogin LOGIN_TYPE_CREDIT");
                break;
            // No request is resent for this type; only a log line is written.
            case LOGIN_TYPE_3RD:
                log("relogin LOGIN_TYPE_3RD");
                break;
            case LOGIN_TYPE_OPEN_CREDIT:
                AuthJNI.sendRequest(new AuthRequest.OpenCreditLoginReq(
                        reqJson.getString("uid"),
                        reqJson.getString("credit"),
                        16,
                        token,
                        reqJson.getString("appid"),
                        reqJson.getString("appsign"),
                        reqJson.getString("device_id"),
                        reqJson.getString("context"))
                        .marshall());
                log("relogin LOGIN_TYPE_OPEN_CREDIT");
                break;
            case LOGIN_TYPE_CHECK_USER_EXIST:
                // Entries of the optional "extend" object are copied into a string map. Without
                // "extend" the map stays empty, and a key whose getString throws is left out.
                Map<String, String> map = new HashMap<>();
                JSONObject msg = reqJson.optJSONObject("extend");
                if (msg != null) {
                    Iterator it = msg.keys();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        try {
                            map.put(key, msg.getString(key));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                AuthJNI.sendRequest(new AuthRequest.CheckUserExist(
                        reqJson.getString("user"),
                        16,
                        token,
                        map,
                        reqJson.getString("context")
                        ).marshall());
                log("reCheck LOGIN_TYPE_CHECK_USER_EXIST");
                break;
            case LOGIN_TYPE_SEND_SMS:
                // sec_mobile is optional and passed as null when absent. user_type becomes true
                // only for the exact string "1", and type must be a numeric string or parseInt
                // throws.
                String secMobile = null;
                if(reqJson.has("sec_mobile")){
                    secMobile = reqJson.getString("sec_mobile");
                }
                AuthJNI.sendRequest(new AuthRequest.SendSmsReq(
                        reqJson.getString("user"),
                        secMobile,
                        reqJson.getString("user_type").equals("1"),
                        Integer.parseInt(reqJson.getString("type")),
                        16,
                        token,
                        reqJson.getString("context")
                ).marshall());
                log("relogin LOGIN_TYPE_SEND_SMS");
                break;
            default:
                log("relogin UNKNOW");
                break;
        }
    }

    /**
     * The order matches checkLoginType. getJSONObject throws if the matched value is not an
     * object, and when no key matches the whole input is returned.
     */
    private JSONObject getReqJsonData(JSONObject jsonObject) throws JSONException{
        if(!jsonObject.isNull("pwd_login")){
            return jsonObject.getJSONObject("pwd_login");
        } else if(!jsonObject.isNull("credit_login_auth")){
            return jsonObject.getJSONObject("credit_login_auth");
        } else if(!jsonObject.isNull("credit_login")){
            return jsonObject.getJSONObject("credit_login");
        } else if(!jsonObject.isNull("3rdtoken_login")){
            return jsonObject.getJSONObject("3rdtoken_login");
        } else if(!jsonObject.isNull("check_user_exist")) {
            return jsonObject.getJSONObject("check_user_exist");
        } else if(!jsonObject.isNull("send_sms")) {
            return jsonObject.getJSONObject("send_sms");
        }
        return jsonObject;
    }

    public void setIUdbVerifyCallback(IUdbVerifyCallback callback){
        this.callback = callback;
    }

    /**
     * The flag is read on each response, so a change applies from the next response on.
     */
    public void setSlideViewEnable(boolean enable) {
        mSlideEnable = enable;
    }

    private void log(String string) {
        AuthSDK.authLog(TAG + string);
    }
}
