/*
 * Maps the integer "type" of a JS speak request to a live-plugin command: 0 applies to speak, 1
 * cancels waiting and 2 ends speaking. Other values and JSON errors send no command. In every case
 * that reaches the end, the callback gets an empty string and the method returns "".
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.proxy.ILivePluginProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeekSwitch {
    public static final String LOG_TAG = "SpeekSwitch";
    public static final String DESCRIPTION = "发言控制";

    @JsMethod(
            methodName = "speekSwitch",
            description = "发言控制",
            module = "data"
    )
    public String speekSwitch(@Param(type = ParamType.JSON_PARAM) String param, @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        MLog.info("SpeekSwitch", "speekSwitch");

        try {
            JSONObject byao = new JSONObject(param);
            // getInt throws JSONException when "type" is missing or not an integer; that case is
            // only logged below.
            int type = byao.getInt("type");
            switch (type) {
                case 0 /* 申请发言 */:
                    // Each command is sent with an empty argument string.
                    ICoreManagerBase.getCore(ILivePluginProxy.class).operateByCmd("cmdApplyForSpeaking", "");
                    break;
                case 1 /* 放弃申请发言 */:
                    ICoreManagerBase.getCore(ILivePluginProxy.class).operateByCmd("cmdCancelWaitting", "");
                    break;
                case 2 /* 结束发言 */:
                    ICoreManagerBase.getCore(ILivePluginProxy.class).operateByCmd("cmdEndSpeaking", "");
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            MLog.error("SpeekSwitch", "speekSwitch json error");
        }


        // The callback fires whatever happened above, so JS cannot tell whether a command was
        // sent.
        if (null != callback) {
            callback.invokeCallback("");
        }

        return "";
    }
}
