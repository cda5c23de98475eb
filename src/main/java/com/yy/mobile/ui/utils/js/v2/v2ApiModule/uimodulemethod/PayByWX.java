/*
 * Starts a WX pay flow from a web page. invoke reads the order url from the JSON argument and
 * passes it to ILivePluginPayCore.pay, together with the WeiXin pay type and the JS callback. The
 * return value is a JSON integer status of the call, not of the payment.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.pay.ILivePluginPayCore;

import org.json.JSONObject;

public class PayByWX {

    @JsMethod(
            methodName = "payByWX",
            module = "ui",
            description = PayByWX.DESCRIPTION)
    public String invoke(@Param(type = ParamType.JSON_PARAM) String jsonParam,
        @Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context context,
        @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {

        // The status stays 1 unless the url is missing or empty, which gives 3. Parse errors and
        // an absent pay core also leave it at 1.
        String errorCode =  JsonParser.toJson(Integer.valueOf(1));
        String orderUrl;
        try {
            JSONObject dataJson = new JSONObject(jsonParam);
            orderUrl = dataJson.optString("url", "");

            MLog.info(TAG, "[pluginPay] orderUrl=" + orderUrl);

            if (StringUtils.isEmpty(orderUrl)) {
                MLog.warn(TAG, "[rechargeWay] rechargeAmount invalid !");
                errorCode = JsonParser.toJson(Integer.valueOf(3));
            } else {
                if (ICoreManagerBase.getCore(ILivePluginPayCore.class) != null) {
                    // The pay type is sent as the ordinal of IPayCore.PayType.WeiXin, so
                    // reordering that enum changes the value the pay core receives.
                    ICoreManagerBase.getCore(ILivePluginPayCore.class).pay(com.garvato.core.pay.IPayCore.PayType.WeiXin.ordinal(), orderUrl, callback);
                }
            }

        } catch (Exception e) {
            MLog.error(TAG, e);
        }
        return errorCode;
    }

    public static final String TAG = "PayByWX";
    public static final String DESCRIPTION = "微信支付";

}
