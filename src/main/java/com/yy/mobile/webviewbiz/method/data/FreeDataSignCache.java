/*
 * JS method unicomFreeData of module data: passes the page's JSON to
 * NewFreeDataServiceMgr.saveSign and answers whether that call returned without throwing.
 */
package com.yy.mobile.webviewbiz.method.data;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.garvato.core.wspx.NewFreeDataServiceMgr;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

/**
 * 联通免流页面回传的订购结果（FreeDataAuthRes 的 JSON：timeStamp、phoneNumber、packageId、operType、
 * transactionID、status），交给 NewFreeDataServiceMgr.saveSign 更新免流状态。
 */
public class FreeDataSignCache {
    public static final String TAG = "FreeDataSignCache";
    public static final String DESCRIPTION = "缓存联通免流订购结果";

    @JsMethod(methodName = "unicomFreeData", description = DESCRIPTION, module = "data")
    public String freeDataSignCache(@Param(type = ParamType.JSON_PARAM) String param,
            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        // saved turns true only when saveSign returns normally; a null or empty param never
        // reaches saveSign and answers false.
        boolean saved = false;
        if (!FP.isNullOrEmpty(param)) {
            try {
                NewFreeDataServiceMgr.INSTANCE.saveSign(param);
                saved = true;
            } catch (Throwable e) {
                // Malformed JSON from the page leaves the free-data status as it was.
                MLog.error(TAG, e);
            }
        }
        String json = JsonParser.toJson(saved);
        if (callback != null) {
            // The callback gets the JSON of saved inside single quotes while the method returns it
            // bare, so both paths carry the same value.
            callback.invokeCallback("'" + json + "'");
        }
        return json;
    }
}
