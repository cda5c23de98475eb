/*
 * Handles the JavaScript call "ui.txCerticate". When the context is an Activity, it parses the
 * JSON argument and reads its "certifyUrl" field. Otherwise it marks the result -1. In both cases
 * the callback receives an empty string, and the serialized result is returned.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

public class TxCerticate {

    public final static String DESCRIPTION = "未知";

    @JsMethod(module = "ui", methodName = "txCerticate", description = DESCRIPTION)
    public String invoke(@Param(type = ParamType.JSON_PARAM) String str,
                         @Param(type = ParamType.CONTEXT) Context context,
                         @Param(type = ParamType.JS_PARAM) UiJsParam param,
                         @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        final ResultData result = new ResultData();
        // A null context also yields null, because instanceof is false for null.
        final Activity activity = (context != null && context instanceof Activity) ? (Activity) context : null;
        if (activity != null) {

            // the certify URL is read but not used any further
            Bundle bundle = new Bundle();
            // Written with its full name because this file imports Gson's JsonParser under the
            // same simple name as the project's JsonParser used in the return statement.
            com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
            // Parsing is not inside a try block, so malformed JSON throws out of invoke.
            JsonObject jsonObject = parser.parse(str).getAsJsonObject();
            String url = jsonObject.getAsJsonPrimitive("certifyUrl").getAsString();

        } else {
            result.code = -1;
        }

        if (callback != null) {
            // The callback receives an empty string rather than the serialized result.
            callback.invokeCallback("");
        }
        // Fully qualified to reach the project's serializer rather than Gson's JsonParser imported
        // above.
        return com.yy.mobile.util.json.JsonParser.toJson(result);
    }

    /**
     * Gson maps the "app_id" key to appId; the other fields are matched by their own names.
     */
    @DontProguardClass
    public static class TxAuthDataEntity {
        @SerializedName("app_id")
        public String appId;

        public String name;
        public String certId;
        public String orderId;

    }
}
