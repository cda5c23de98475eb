/*
 * Stores a page's back-navigation settings. setPageBackMode reads backMode, lastLayerUrl and
 * realHomeUrl from the JSON argument and saves them through ISettingCore.saveSetting. The callback
 * gets the same fixed reply, and the method returns an empty string, whether or not parsing or
 * saving succeeded.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.setting.ISettingCore;

import org.json.JSONObject;

public class SetPageBackMode {

    @JsMethod(
            methodName = "setPageBackMode",
            module = "ui",
            description = SetPageBackMode.DESCRIPTION)
    public String invoke(@Param(type = ParamType.JSON_PARAM) String jsonParam,
                         @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        try {
            if (MLog.isVerboseEnabled()) {
                MLog.verbose(TAG, "setpageBackMode param: " + jsonParam);
            }
            JSONObject data = new JSONObject(jsonParam);

            // Missing keys become empty strings, so a partial object still reaches saveSetting
            // with blanks instead of being skipped.
            String backMode = data.optString("backMode", "");
            String lastLayerUrl = data.optString("lastLayerUrl", "");
            String realHomeUrl = data.optString("realHomeUrl", "");
            CoreFactory.getCore(ISettingCore.class).saveSetting(backMode, lastLayerUrl, realHomeUrl);
        } catch (Exception e) {
            MLog.error(TAG, e);
        }

        if (callback != null) {
            // The reply is the literal text of a single-quoted empty JSON array, sent even after a
            // parse or save error.
            callback.invokeCallback("'[]'");
        }

        return "";
    }

    public static final String TAG = "SetPageBackMode";
    public static final String DESCRIPTION = "设置页面返回模式";
}
