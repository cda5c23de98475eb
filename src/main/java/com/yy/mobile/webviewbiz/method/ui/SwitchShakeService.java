/*
 * Handles the JavaScript call "ui.switchShakeService". An "enable" value of 1 turns shake on for
 * logged-in users, and 0 turns it off; each change also sets the shake mode. Either way, the
 * outcome is written to a ResultData that is sent through the callback and returned.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.shake.IShakeCore;

import org.json.JSONObject;

/**
 * js API: 开启/关闭摇一摇
 *
 */

public class SwitchShakeService {
    public static final String TAG = "SwitchShakeService";
    public static final String DESCRIPTION = "开启/关闭摇一摇";
    public static final String MODULE = "ui";
    public static final String EVERY_TIME = "everyTime";
    public static final String ONE_TIME = "oneTime";

    @JsMethod(module = MODULE, methodName = "switchShakeService", description = DESCRIPTION)
    public String invoke (@Param(type = ParamType.JSON_PARAM) String param, @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        ResultData result = new ResultData();
        MLog.info(TAG, "SwitchShakeService");
        try {
            JSONObject jsonObject = new JSONObject(param);
            // getInt throws when "enable" is missing or not numeric; the catch then reports code
            // -1 with msg "error".
            int enable = jsonObject.getInt("enable");
            MLog.info(TAG, "SwitchShakeService enable=" + enable);
            if (enable == 1) {
                // Turning on requires that shake is currently off and that the user is logged in.
                // The "enabled" message is set even when neither change happens.
                if (!ICoreManagerBase.getCore(IShakeCore.class).isTurnedOn() && LoginUtil.isLogined()) {
                    ICoreManagerBase.getCore(IShakeCore.class).turnShakeOn();
                    // Setting the mode after turning on pairs the on state with EVERY_TIME, and
                    // the off state below with ONE_TIME.
                    ICoreManagerBase.getCore(IShakeCore.class).setShakeMode(EVERY_TIME);
                }
                result.msg = "已开启摇一摇";
            } else if (enable == 0) {
                if (ICoreManagerBase.getCore(IShakeCore.class).isTurnedOn()) {
                    ICoreManagerBase.getCore(IShakeCore.class).turnShakeOff();
                    ICoreManagerBase.getCore(IShakeCore.class).setShakeMode(ONE_TIME);
                }
                result.msg = "已关闭摇一摇";
            }
            result.code = 0;
        } catch(Throwable thr) {
            MLog.error(MODULE, "parse json error", thr);
            result.code = -1;
            result.msg = "error";
        }
        if (callback != null) {
            // Single-quoted so the JS side receives the JSON as a string literal.
            callback.invokeCallback("\'" + JsonParser.toJson(result) + "\'");
        }
        return JsonParser.toJson(result);
    }
}
