/*
 * Handles the JS call enableShakeService: the JSON field "enable" switches the IShakeCore shake
 * listener on (1) or off (0), and the core is touched only when its state differs. The outcome
 * goes back as a ResultData through the callback and the return value.
 */
package com.yy.mobile.webviewbiz.method.ui;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.shake.IShakeCore;

import org.json.JSONObject;

/**
 * <p>开启/关闭摇一摇</p>
 */
public class EnableShakeService {
    public static final String tag = "EnableShakeService";
    public static final String description = "开启/关闭摇一摇";
    /**
     * moduleName is used only as the log tag on the error path.
     */
    public static final String moduleName = "ui";

    @JsMethod(methodName = "enableShakeService", description = description, module = "ui")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String jsonParam,
                     @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        MLog.info(tag, "enableShakeService");
        try {
            JSONObject jsonObject = new JSONObject(jsonParam);
            // getInt throws when "enable" is missing or not numeric, which ends in code -1 with
            // msg "error".
            int enable = jsonObject.getInt("enable");

            MLog.info(tag, "enableShakeService enable=" + enable);

            // Checking isTurnedOn first makes repeated calls with the same value a no-op.
            if (enable == 1) {
                if (!ICoreManagerBase.getCore(IShakeCore.class).isTurnedOn()) {
                    ICoreManagerBase.getCore(IShakeCore.class).turnShakeOn();
                }
                resultData.msg = "已开启摇一摇监听";
            } else if (enable == 0) {
                if (ICoreManagerBase.getCore(IShakeCore.class).isTurnedOn()) {
                    ICoreManagerBase.getCore(IShakeCore.class).turnShakeOff();
                }
                resultData.msg = "已关闭摇一摇监听";
            }
            // Values other than 0 and 1 change nothing and leave msg unset, yet still report code
            // 0.
            resultData.code = 0;

        } catch (Throwable e) {
            MLog.errorWithThrowableTag(moduleName, "parse json error", e);
            resultData.code = -1;
            resultData.msg = "error";
        }

        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
