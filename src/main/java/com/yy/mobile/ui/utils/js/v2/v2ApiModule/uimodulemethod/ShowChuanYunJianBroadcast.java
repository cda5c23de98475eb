/*
 * Turns a web request into a public-chat message: it reads uid, nick and content from the JSON,
 * posts them on RxBus as an IWebViewClient_showPublicChatMessage_EventArgs, and reports back both
 * through the callback and as the return value.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_showPublicChatMessage_EventArgs;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 * @web js 展示公屏消息
 */
public class ShowChuanYunJianBroadcast {
    public static final String LOG_TAG = "ShowChuanYunJianBroadcast";
    public static final String DESCRIPTION = "添加穿云箭广播到公屏";

    @JsMethod(description = DESCRIPTION, module = "ui", methodName = "showChuanYunJianBroadcast")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String params,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {

        ResultData resultData = new ResultData();
        try {
            // A null or malformed params string throws here and sets code -1, and the event is
            // then never posted.
            JSONObject obj = new JSONObject(params);
            // Missing keys fall back to empty strings, so {"nick":"a"} still posts, with an empty
            // uid string and empty content.
            String uid = obj.optString("uid", "");
            String nick = obj.optString("nick", "");
            String content = obj.optString("content", "");
            RxBus.getDefault().post(new IWebViewClient_showPublicChatMessage_EventArgs(StringUtils.safeParseLong(uid), nick,content));
        } catch (Exception e) {
            MLog.error(LOG_TAG, e);
            resultData.code = -1;
        }
        // Success and failure yield the same shape of JSON, differing only in code. The callback
        // gets it unquoted, unlike the single-quoted form used by ShowApplyTreasureDialog.
        String result = JsonParser.toJson(resultData);
        if (callback != null) {
            callback.invokeCallback(result);
        }
        return result;
    }

}
