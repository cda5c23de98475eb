/*
 * Starts a WeChat payment from a JSON order string. pay turns the string into a PayReq through
 * getPayReq, registers the order's appId on a new WeChat API instance, checks that the app is
 * installed and supports a high enough API level, and then sends the request. Each failure along
 * the way is reported once through the callback as a PayResult with a negative code. On success
 * nothing is reported here.
 */
package com.baidu.xirang.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 微信支付实现类。
 */
public class WeChatPayment {
    /**
     * These are the JSON field names that getPayReq reads. "packagealias" takes precedence over
     * "package".
     */
    private static final String KEY_APPID = "appid";
    private static final String KEY_PARTNERID = "partnerid";
    private static final String KEY_PREPAYID = "prepayid";
    private static final String KEY_PACKAGE_ALIAS = "packagealias";
    private static final String KEY_NONCE_STR = "noncestr";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_SIGN = "sign";
    private static final String KEY_PACKAGE = "package";

    public void pay(Activity activity, String param, XRPayCallback xrPayCallback) {
        try {
            // A null or empty string ends the call with -104 before any parsing happens.
            if (TextUtils.isEmpty(param)) {
                if (xrPayCallback != null) {
                    xrPayCallback.onPayResult(new PayResult("-104", -104, "weixin pay info is null"));
                }
                return;
            }
            PayReq request = getPayReq(param);
            // A null request means the string was not valid JSON. An absent "appid" comes back
            // from optString as "", so it is also rejected with -104.
            if (request == null || TextUtils.isEmpty(request.appId)) {
                if (xrPayCallback != null) {
                    xrPayCallback.onPayResult(new PayResult("-104", -104, "weixin params is failed"));
                }
                return;
            }
            IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, null);
            msgApi.registerApp(request.appId);
            if (!msgApi.isWXAppInstalled()) {
                if (xrPayCallback != null) {
                    xrPayCallback.onPayResult(new PayResult("-101", -101, "weixin is not installed"));
                }
                return;
            }
            int wxSdkVersion = msgApi.getWXAppSupportAPI();
            // getWXAppSupportAPI reports what the installed app supports. Any value below this
            // constant gives -102.
            if (wxSdkVersion < 0x22000001) {
                if (xrPayCallback != null) {
                    xrPayCallback.onPayResult(new PayResult("-102", -102, "weixin is not supported"));
                }
                return;
            }
            // true only means the request was handed to WeChat, so the success path ends without
            // calling the callback.
            boolean ret = msgApi.sendReq(request);
            if (!ret) {
                if (xrPayCallback != null) {
                    xrPayCallback.onPayResult(new PayResult("-104", -104, "weixin is send failed"));
                }
                return;
            }
        } catch (Throwable e) {
            if (xrPayCallback != null) {
                xrPayCallback.onPayResult(new PayResult("-104", -104, "weixin is exp failed"));
            }
        }
    }

    /**
     * Returns null only when the JSONObject constructor throws. Missing keys become "" through
     * optString instead of failing.
     */
    private PayReq getPayReq(String param) {
        try {
            JSONObject object = new JSONObject(param);
            PayReq request = new PayReq();
            if (param != null) {
                request.appId = object.optString(KEY_APPID);
                request.partnerId = object.optString(KEY_PARTNERID);
                request.prepayId = object.optString(KEY_PREPAYID);
                String packageAlias = object.optString(KEY_PACKAGE_ALIAS);
                // For example, {"packagealias":"A","package":"B"} gives "A", while {"package":"B"}
                // or an empty alias gives "B".
                request.packageValue = TextUtils.isEmpty(packageAlias) ? object.optString(KEY_PACKAGE) : packageAlias;
                request.nonceStr = object.optString(KEY_NONCE_STR);
                request.timeStamp = object.optString(KEY_TIMESTAMP);
                request.sign = object.optString(KEY_SIGN);
            }
            return request;
        } catch (Throwable e) {
            return null;
        }
    }
}
