/*
 * Implements the pkCloseRight JS method, which reports whether the current user may close a gift
 * PK. The answer comes from the plugin center API and is delivered only through the callback, as
 * "0" for allowed or "-1" for not allowed or API unavailable.
 */
package com.yy.jsapi.methods.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.garvato.core.plugincenter.PluginCenterApiExtend;

/**
 * 查询是否有礼物PK关闭权限
 */
public class PkCloseRight {
    public static final String TAG = "PkCloseRight";
    public final static String description = "查询是否有礼物PK关闭权限";

    /**
     * 查询有无礼物PK关闭权限
     * @param pkCloseRightJsCallback 0-有权限 -1-无权限
     */
    @JsMethod(methodName = "pkCloseRight", description = description, module = "ui")
    public String invoke(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback pkCloseRightJsCallback) {
        try {

            // The default of "-1" means a missing API and a false check both report no right.
            String closeRight = "-1";
            if (CoreApiManager.getInstance().getApi(PluginCenterApiExtend.class) != null
                    && CoreApiManager.getInstance().getApi(PluginCenterApiExtend.class).hasGiftPkCloseRight()) {
                closeRight = "0";
            }

            if (pkCloseRightJsCallback != null) {
                pkCloseRightJsCallback.invokeCallback(JsonParser.toJson(closeRight));
            }
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
        // The return value is "-1" whatever the check found; callers read the answer from the
        // callback.
        return JsonParser.toJson("-1");
    }
}
