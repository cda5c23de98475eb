/*
 * Lets web page script report that a video started playing, so the app mutes its live-room audio
 * through AudioManagerProxy. The callback is unused, and the method always returns a serialized
 * default ResultData.
 */
package com.yy.mobile.webviewbiz.method.data

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.kotlinex.ifTrue
import com.yy.mobile.proxy.ycloud.AudioManagerProxy
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import org.json.JSONObject

class YReadHasPlayVideo {

    companion object {
        const val logTag = "YReadHasPlayVideo"
        const val description = "Y阅视频播放时直播间的音频的控制"
    }

    @JsMethod(methodName = "hasPlayVideo", module = "data", description = description)
    fun haPlayVideo(@Param(type = ParamType.JSON_PARAM) param: String, @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?): String {
        MLog.info(logTag, "hasPlayVideo param = $param")
        try {
            val jsonObject = JSONObject(param)
            // An absent field reads as false, in which case nothing is changed.
            val hasPlayVideo = jsonObject.optBoolean("hasPlayVideo")
            MLog.info(logTag, "hasPlayVideo hasPlayVideo = $hasPlayVideo")
            // Only muting happens here; a false value does not restore the audio.
            hasPlayVideo.ifTrue {
                AudioManagerProxy.getInstance().muteAudio()
            }
        } catch (e: Exception) {
            // Errors are logged and swallowed, so the reply is the same as on success.
            MLog.error(logTag, "hasPlayVideo invoke failed")
        }
        val resultData = ResultData()
        return JsonParser.toJson(resultData)
    }

}
