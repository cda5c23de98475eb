/*
 * Handles the JS call onCompetitionAction: it reads an integer "action" from the JSON parameter
 * and posts it on the RxBus as a GameCompetitionActionEventArgs. It then answers with a default
 * ResultData whether or not the post happened.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.GameCompetitionActionEventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 * <p>赛事插件，Web通知客户端完成</p>
 */
public class GameCompetitionAction {
    public static final String tag = "GameCompetitionAction";
    public static final String description = "赛事插件，Web通知客户端完成";

    @JsMethod(methodName = "onCompetitionAction", description = description, module = "ui")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String jsonParam,
        @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.infoTagged(tag, "onCompetitionAction: param=%s", jsonParam);

        try {
            JSONObject json = new JSONObject(jsonParam);
            // optInt yields -1 when "action" is absent or cannot be read as a number, so such a
            // call still posts an event carrying -1.
            int action = json.optInt("action", -1);
            RxBus.getDefault().post(new GameCompetitionActionEventArgs(action));
        } catch (Throwable e) {
            // Malformed JSON skips the post entirely, and the page is not told, since the result
            // below is the same either way.
            MLog.errorWithThrowable(tag, e);
        }

        ResultData resultData = new ResultData();
        if (null != callback) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
