/*
 * Starts an Ali pay flow from a web page. invoke reads the order url from the JSON argument and
 * checks that it has an Activity to launch from. It then hands the url, the activity and the JS
 * callback to ILivePluginPayCore.payFromActivity. The returned string is a JSON integer status for
 * the call itself.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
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

public class PayByAli {

    @JsMethod(
            methodName = "payByAli",
            module = "ui",
            description = PayByAli.DESCRIPTION)
    public String invoke(@Param(type = ParamType.JSON_PARAM) String jsonParam,
        @Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context context,
        @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {

        // The status starts as 1 and becomes 3 only when the url is empty or no Activity is
        // available. A completed hand-off and a parse error both return 1.
        String errorCode =  JsonParser.toJson(Integer.valueOf(1));
        String orderUrl;
        Activity activity = null;
        try {
            JSONObject dataJson = new JSONObject(jsonParam);
            orderUrl = dataJson.optString("url", "");


            MLog.info(TAG, "[pluginPay] orderUrl=" + orderUrl);

            // Only an Activity context is used. Anything else, including null, leaves activity
            // null and yields status 3.
            if (context != null && context instanceof Activity) {
                activity = (Activity) context;
            }

            if (StringUtils.isEmpty(orderUrl) || activity == null) {
                MLog.warn(TAG, "[rechargeWay] rechargeAmount invalid !");
                errorCode = JsonParser.toJson(Integer.valueOf(3));
            } else {
                // If the pay core is absent, the request is dropped without a log and status 1 is
                // still returned.
                if (ICoreManagerBase.getCore(ILivePluginPayCore.class) != null) {
                    ICoreManagerBase.getCore(ILivePluginPayCore.class).payFromActivity(activity,orderUrl, callback);
                }
            }

        } catch (Exception e) {
            MLog.error(TAG, e);
        }
        return errorCode;
    }

    public static final String TAG = "PayByAli";
    public static final String DESCRIPTION = "阿里支付";
}
