/*
 * Gson-mapped intro response body: the anchor id, its text intro, and its video list.
 */
package com.yy.mobile.livebasebiz.anchorintro

import com.google.gson.annotations.SerializedName

data class AnchorIntroData(@SerializedName("aid") val aid: Long,
                      @SerializedName("intro") val intro: String,
                      @SerializedName("videoList") val videoList: List<AnchorVideo>
)
