/*
 * Implements the YYAnchorCreditPay JS method, which forwards a pay type and pay information from
 * JSON to ILivePluginPayCore. The JS callback is handed to the pay core to answer, and this method
 * itself always returns "-1".
 */
package com.yy.jsapi.methods.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.pay.ILivePluginPayCore;

import org.json.JSONObject;

/**
 * 通用支付接口
 */
public class YYAnchorCreditPay {

    public final static String description = "通用支付接口";
    public final static String TAG = "YYAnchorCreditPay";

    /**
     * paytype
     * payInfo
     */
    @JsMethod(methodName = "YYAnchorCreditPay", description = description, module = "ui")
    public String yyAnchorCreditPay(@Param(type = ParamType.JSON_PARAM) String param,
                                    @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {

        try {
            JSONObject object = new JSONObject(param);
            // 支付枚举类型
            int payType = object.optInt("paytype", -1);
            // optString gives an empty string when payInfo is absent, and that value is passed on
            // as it is.
            String payInfo = object.optString("payInfo");

            // paytype defaults to -1 when missing, so such a request is only logged, no payment
            // starts, and the callback is not invoked here.
            if (payType == -1) {
                MLog.info(TAG, "params is error!");
            } else {
                // If the pay core is not available, the request is skipped with nothing logged and
                // no callback.
                if (ICoreManagerBase.getCore(ILivePluginPayCore.class) != null) {

                    ICoreManagerBase.getCore(ILivePluginPayCore.class).pay(payType, payInfo, callback);
                }

            }
        } catch (Exception e) {

            MLog.errorWithThrowable(TAG, e);
        }
        // On every path, including a JSON parse error caught above, the caller gets "-1"; any real
        // outcome can only arrive through the callback given to the pay core.
        return JsonParser.toJson("-1");
    }
}
