/*
 * Describes one recognition result read by Gson, mapping snake_case JSON keys to properties: a
 * list of candidates, a best result, a result type, the raw origin map, an error code and a
 * network type control string.
 */
package com.yy.mobile.entlive.client.voicerecog.bean

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class VoiceRecogResult(
        @SerializedName("results_recognition")
        val resultRecognition: List<String>,
        @SerializedName("result_type")
        val resultType: String,
        @SerializedName("best_result")
        val bestResult: String,
        @SerializedName("origin_result")
        val originResult: Map<String,Any>,
        @SerializedName("error")
        val error: Int,
        @SerializedName("net_type_ctrl")
        val netTypeCtrl: String
)
