/*
 * Exposes a data-module JS method that reports whether MicUpSetting suppresses reminders, as the
 * string "0" when suppressed and "1" otherwise.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.ui.setting.model.msgnotice.MicUpSetting
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog

class GetDragMicAnimationStatus {

    companion object {
        const val description = "是否开启抱麦动效"
        private var tag = "GetDragMicAnimationStatus"
    }

    @JsMethod(
        description = description,
        methodName = "isDragMicAnimationOn",
        module = "data"
    )
    fun isDragMicAnimationOn(
        @Param(type = ParamType.JSON_PARAM) param: String?,
        @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?
    ): String? {
        val on = if (MicUpSetting.isRemindSuppressed()) "0" else "1"
        MLog.info(tag, "invoke isDragMicAnimationOn $on")
        // The callback gets the JSON form wrapped in single quotes, while the return value is the
        // same JSON without quotes; a null callback is skipped.
        callback?.invokeCallback("\'" + JsonParser.toJson(on) + "\'")
        return JsonParser.toJson(on)
    }
}
