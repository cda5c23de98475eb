/*
 * Exposes a data-module JS method that switches the mic-up drag animation setting on or off from a
 * JSON parameter. It reports the same ResultData JSON to the callback and as the return value.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.datamodulemethod

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.ui.setting.model.msgnotice.MicUpSetting
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog

import org.json.JSONObject

class SetDragMicAnimationStatus {

    private companion object {
        var TAG = "SetDragMicAnimationStatus"
        const val DESCRIPTION = "设置开启抱麦动效"
    }

    @JsMethod(description = DESCRIPTION, module = "data", methodName = "setIsDragMicAnimationOn")
    fun setDragMicAnimationOn(@Param(type = ParamType.JSON_PARAM) param: String?, @Param(type = ParamType.JS_CALLBACK) jsCallback: IApiModule.IJSCallback?): String {
        MLog.verbose(TAG, "invoke setIsDragMicAnimationOn ${param}")
        val resultData = ResultData()

        try {
            val jsonObject = JSONObject(param)
            // Only animationOn equal to 1 enables the animation. A missing key, 0, or any other
            // number such as 2 passes false to MicUpSetting.setMicUp.
            MicUpSetting.setMicUp(jsonObject.optInt("animationOn", 0) == 1)
        } catch (e: Throwable) {
            // A null or malformed param makes the JSONObject constructor throw, so the caller gets
            // code -1 and the setting is left as it was.
            resultData.code = -1
            MLog.errorWithThrowable(TAG, e)
        }

        jsCallback?.invokeCallback("'${JsonParser.toJson(resultData)}'")

        return JsonParser.toJson(resultData)
    }
}
