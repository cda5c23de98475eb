/*
 * Groups three ui-module JS methods. One switches the navigation bar's back-and-close mode by
 * posting a WebCloseButtonSettingEvent on RxBus, and the other two are retired parent-mode methods
 * that answer with fixed values. The description constants feed the JsMethod annotations.
 */
package com.yy.mobile.webviewbiz.method.ui;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.ui.webviewutil.event.WebCloseButtonSettingEvent;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 *  描述：ui相关的js方法
 */
public class LiveUi {
    public static final String TAG = "LiveUi";

    public static final String navBarXModeDescription = "开启导航栏 < X 模式";
    public static final String parentModeDescription = "调用原生接口获取家长模式开关";
    public static final String parentModeDialogDescription = "家长模式打开时，显示家长模式的提醒弹窗";

    @JsMethod(
            module = "ui",
            methodName = "enableGoBackAndCloseModal",
            description = navBarXModeDescription
    )
    public String enableGoBackAndCloseModal(
            @Param(type = ParamType.JSON_PARAM) String jsonCallback,
            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback iJsCallback
    ) {
        try {
            // enable defaults to false when the key is missing, so {} turns the mode off.
            JSONObject jsonObject = new JSONObject(jsonCallback);
            boolean enable = jsonObject.optBoolean("enable", false);
            WebCloseButtonSettingEvent event = new WebCloseButtonSettingEvent(enable);
            RxBus.getDefault().post(event);
            if (iJsCallback != null) {
                // The callback gets an empty string only after the event is posted; if parsing
                // fails, the error is logged and the callback is never called.
                iJsCallback.invokeCallback("");
            }
        } catch (Exception e) {
            MLog.error(TAG, e);
        }
        // The same serialized "-1" is returned whether or not the event was posted, so the return
        // value does not signal success.
        return JsonParser.toJson("-1");
    }

    /**
     * 已废弃，这里直接返回false
     */
    @JsMethod(
            module = "ui",
            methodName = "isParentMode",
            description = parentModeDescription
    )
    @Deprecated
    public String isParentMode(@Param(type = ParamType.JSON_PARAM) String script,
                               @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback iJsCallback) {
        // The script and any parent-mode state are ignored; the callback and the return value are
        // both the literal "false".
        if (iJsCallback != null) {
            iJsCallback.invokeCallback("false");
        }
        return "false";
    }

    /**
     * 已废弃，这里直接返回"0"
     */
    @JsMethod(
            module = "ui",
            methodName = "showParentsModeDialog",
            description = parentModeDialogDescription
    )
    @Deprecated
    public String showParentsModeDialog(@Param(type = ParamType.JSON_PARAM) String script,
                                        @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback iJsCallback,
                                        @Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context context) {

        // No dialog is shown; the callback gets the raw "0", while the return value is "0" passed
        // through JsonParser.
        if (iJsCallback != null) {
            iJsCallback.invokeCallback("0");
        }

        return JsonParser.toJson("0");
    }

}
