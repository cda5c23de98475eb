/*
 * Stores a key-value pair from the page in CommonPref: "key" names the preference and "result"
 * holds its text, and an empty result deletes the key. After the write it posts an
 * IJscallMethodClient_onPersistWebData_EventArgs on the RxBus, then answers "ok" encoded by
 * JsonParser. A null or unparsable param gets the answer "error" instead. The callback receives
 * the answer in single quotes and the same JSON text is returned.
 */
package com.yy.mobile.webviewbiz.method.data;

import android.text.TextUtils;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IJscallMethodClient_onPersistWebData_EventArgs;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;

import org.json.JSONObject;

/**
 * 在本地写Key-Value
 */
public class PersistWebData {
    public static final String TAG = "PersistWebData";
    public static final String DESCRIPTION = "往本地磁盘中写入值，具体是写入WebPropertyDict.plist中的值";

    @JsMethod(methodName = "persistWebData", description = DESCRIPTION, module = "data")
    public String persistWebData(@Param(type = ParamType.JSON_PARAM) String param,
                                 @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.debug("persistWebData", "param=" + param);
        if (null != param) {
            try {
                JSONObject json = new JSONObject(param);
                String key = json.optString("key");
                // optString returns an empty string for a missing "result", so leaving it out
                // deletes the key.
                String obj = json.optString("result");
                if (null != key && null != obj) {
                    // 值为空时删除该key
                    if (TextUtils.isEmpty(obj)) {
                        CommonPref.getInstance().remove(key);
                    } else {
                        CommonPref.getInstance().putString(key, obj);
                    }
                    // Posted after the write or removal. The event carries the raw result text,
                    // which is empty when the key was deleted.
                    RxBus.getDefault().post(new IJscallMethodClient_onPersistWebData_EventArgs(key, obj));
                    if(callback != null){
                        callback.invokeCallback("'" + JsonParser.toJson("ok") + "'");
                    }
                    return JsonParser.toJson("ok");
                }
            } catch (Exception e) {
                MLog.error(TAG, "persistWebData error=" + e);
            }
        }
        if(callback != null){
            callback.invokeCallback("'" + JsonParser.toJson("error") + "'");
        }
        return JsonParser.toJson("error");
    }
}
