/*
 * Exposes a JS-callable "ui" method, showLiveRoomTaskSystemBubble, that builds a
 * CustomTaskBubble.BubbleData from a JSON argument and posts it on PluginBus. The caller always
 * gets a serialized ResultData, both through the optional callback and as the return value. Any
 * exception while parsing or posting is logged and leaves the result code at -1.
 */
package com.yy.mobile.plugin.livebasebiz.misstionsystem

import android.content.Context
import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.plugin.livebasebiz.PluginBus
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.ytp.service.rpc.bubble.nano.CustomTaskBubble
import org.json.JSONObject

class MissionSystemTipsJsFunction {
    private companion object {
        const val DESCRIPTION: String = "端任务气泡接口"
        var TAG: String = "MissionSystemTipsJsFunction"
    }
    @JsMethod(module = "ui",
            description = DESCRIPTION,
            methodName = "showLiveRoomTaskSystemBubble")
    operator fun invoke(@Param(type = ParamType.JSON_PARAM) param: String,
                        @Param(type = ParamType.CROSS_PROCESS_CONTEXT) context: Context?,
                        @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?): String? {
        val resultData = ResultData()
        try {
            MLog.info(TAG, "showLiveRoomTaskSystemBubble")
            val jsonObj = JSONObject(param)
            var bubbleData = CustomTaskBubble.BubbleData()
            bubbleData.content = jsonObj.optString("org")
            bubbleData.url = jsonObj.optString("bubbleText")
            bubbleData.linkUrl = jsonObj.optString("btnText")
            bubbleData.extra = jsonObj.optString("command")
            val showSeconds = jsonObj.optString("showSeconds")
            // A non-numeric showSeconds makes parseInt throw, so nothing is posted and the code
            // becomes -1. "12" becomes priority 12.
            bubbleData.priority = Integer.parseInt(showSeconds)
            PluginBus.INSTANCE.get().post(bubbleData)
        } catch (e: Throwable) {
            MLog.errorWithThrowable(TAG, e)
            resultData.code = -1
        }
        val resultJson= JsonParser.toJson(resultData)
        // The JSON is wrapped in single quotes, so the callback receives it as a string literal.
        callback?.invokeCallback("'${resultJson}'")
        return JsonParser.toJson(resultData)
    }
}
