/*
 * Reads a value saved in CommonPref under the "key" named in the JSON param and hands it to the
 * page, JSON-encoded by JsonParser. The same text goes to the callback, wrapped in single quotes,
 * and is also returned. Any miss falls through to the fallback answer "-1", whether the param is
 * null, fails to parse or points to a blank stored value. The page therefore cannot tell these
 * cases apart.
 */
package com.yy.mobile.webviewbiz.method.data;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;

import org.json.JSONObject;

public class GetWebDataFromDisk {
    public static final String TAG = "GetWebDataFromDisk";
    public static final String DESCRIPTION = "获取存储在本地磁盘中的值，具体是获取WebPropertyDict.plist文件中的值";

    @JsMethod(methodName = "getWebDataFromDisk", description = DESCRIPTION, module = "data")
    public String getWebDataFromDisk(@Param(type = ParamType.JSON_PARAM) String param,
                                     @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.debug("getWebDataFromDisk", "param=" + param);
        if (null != param) {
            try {
                JSONObject json = new JSONObject(param);
                String key = json.optString("key");
                if (null != key) {
                    String result = CommonPref.getInstance().getString(key);
                    // A blank stored value counts as absent and produces the "-1" answer below.
                    if (!StringUtils.isBlank(result)) {
                        if (callback != null) {
                            callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                        }
                        return JsonParser.toJson(result);
                    }
                }
            } catch (Exception e) {
                MLog.error(TAG, "getWebDataFromDisk error=" + e);
            }
        }

        // Fallback for every miss: an unparsable param, for example, is logged and the page then
        // receives JsonParser's encoding of "-1" in single quotes.
        if(callback != null){
            callback.invokeCallback("'" + JsonParser.toJson("-1") + "'");
        }
        return JsonParser.toJson("-1");
    }
}
