/*
 * Handles the JS call copyText: it reads the "text" field from the JSON parameter and puts it on
 * the clipboard. The callback gets "1" on success or "0" on any exception, and the returned value
 * is a default ResultData either way.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.ClipboardUtil;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 * <p>设置内容到粘贴板上</p>
 */
public class CopyText {
    public static final String tag = "CopyText";
    public static final String description = "设置内容到粘贴板上";

    @JsMethod(methodName = "copyText", description = description, module = "ui")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String jsonParam,
        @Param(type = ParamType.CONTEXT) Context context,
        @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();

        try {
            JSONObject jsonObjectParam = new JSONObject(jsonParam);
            // getString throws when "text" is missing, so a parameter without it ends in the "0"
            // branch.
            String textString = jsonObjectParam.getString("text");

            // A missing page context falls back to the application context from BasicConfig.
            if(context == null){
                context = BasicConfig.getInstance().getAppContext();
            }

            ClipboardUtil.setClipboardText(context, textString);
            callback.invokeCallback("1");
        } catch (Exception e) {
            callback.invokeCallback("0");
            MLog.error(tag, "copyText error:" + e.getMessage());
        }
        return JsonParser.toJson(resultData);
    }
}
