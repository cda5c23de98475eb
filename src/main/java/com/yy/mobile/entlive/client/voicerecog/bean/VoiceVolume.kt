/*
 * Carries a volume reading as an integer, plus a percentage read from the volume-percent JSON key.
 */
package com.yy.mobile.entlive.client.voicerecog.bean

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class VoiceVolume(
        val volume: Int,
        @SerializedName("volume-percent")
        val volumePercent: Float
)
