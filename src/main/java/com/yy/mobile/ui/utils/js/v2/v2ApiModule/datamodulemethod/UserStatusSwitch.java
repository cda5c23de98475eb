/*
 * Sends a show or hide command for a logged-in user: type 0 shows the user and type 1 hides them.
 * When the user is not logged in, nothing is parsed or sent. In every case that reaches the end,
 * the callback gets an empty string and the method returns "".
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.proxy.ILivePluginProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class UserStatusSwitch {
    public static final String LOG_TAG = "UserStatusSwitch";
    public static final String DESCRIPTION = "用户身份切换";

    @JsMethod(
            methodName = "userStatusSwitch",
            description = "用户身份切换",
            module = "data"
    )
    public String userStatusSwitch(@Param(type = ParamType.JSON_PARAM) String param, @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        MLog.info("UserStatusSwitch", "userStatusSwitch");

        // This login check gates parsing as well as the commands.
        if (LoginUtil.isLogined()) {
            try {
                JSONObject byao = new JSONObject(param);
                // A missing or non-integer "type" throws JSONException, which is only logged.
                int type = byao.getInt("type");
                switch (type) {
                    case 0 /* 显身 */:
                        ICoreManagerBase.getCore(ILivePluginProxy.class).operateByCmd("cmdShowYourself", "");
                        break;
                    case 1 /* 隐身 */:
                        ICoreManagerBase.getCore(ILivePluginProxy.class).operateByCmd("cmdHideYourself", "");
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                MLog.error("UserStatusSwitch", "userStatusSwitch json error");
            }
        }

        // The callback is invoked even when no command was sent, so JS cannot tell the difference.
        if (null != callback) {
            callback.invokeCallback("");
        }

        return "";
    }
}
