/*
 * Holds speech recognition settings as a data class for Gson, with @SerializedName tying
 * properties to JSON keys that contain dots or hyphens, such as decoder-server.pdt, which Kotlin
 * names cannot spell.
 */
package com.yy.mobile.entlive.client.voicerecog.bean

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

/**
 * Only key, appPid, url and appName lack defaults; the rest have defaults, for example vad is dnn
 * and acceptAudioData is true.
 */
@DontProguardClass
data class VoiceRecogConfigBean(
        val key: String,
        @SerializedName("decoder-server.pdt")
        val appPid: Int,
        val vad: String = "dnn",
        @SerializedName("vad.endpoint-timeout")
        val vadTimeOut: Int = 0,
        val url: String,
        val infile: String = "",
        val outfile: String = "",
        @SerializedName("accept-audio-data")
        val acceptAudioData: Boolean = true,
        val token: String = "",
        @SerializedName("decoder-server.app")
        val appName: String,
        @SerializedName("decoder-server.pam")
        val serverPam: Map<String,String> = emptyMap()
) {

}
