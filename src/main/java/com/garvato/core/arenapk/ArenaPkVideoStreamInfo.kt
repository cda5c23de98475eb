/*
 * Gson fills these fields from a PK stream JSON description, and toStreamParams converts the
 * result into player stream parameters. Fields are nullable wrappers, so JSON keys that are absent
 * or null parse without error. When parameters are built, missing values fall back to an empty
 * string or zero. Only one stream line is used.
 */
package com.garvato.core.arenapk

import com.google.gson.annotations.SerializedName
import com.yy.mobile.bizmodel.login.LoginUtil
import tv.athena.live.api.entity.LivePlayerStreamParams

class ArenaPkVideoStreamInfo {
    @SerializedName(value = "stream_line_addr")
    var streamLineAddr: Map<String, StreamLineInfo>? = null

    @SerializedName(value = "appid")
    var appId: Long? = 0

    @SerializedName(value = "uid")
    var uid: Long? = 0

    @SerializedName(value = "cid")
    var cid: Long? = 0

    @SerializedName(value = "sid")
    var sid: Long? = 0

    @SerializedName(value = "rate")
    var rate: Int? = 0

    class StreamLineInfo {
        @SerializedName(value = "width")
        var width: Int? = 0

        @SerializedName(value = "stage")
        var stage: String? = ""

        @SerializedName(value = "season")
        var season: String? = ""

        @SerializedName(value = "cdn_info")
        var cdnInfo: CdnInfo? = null

        @SerializedName(value = "line_seq")
        var lineSeq: Int? = 0
    }

    class CdnInfo {
        @SerializedName(value = "url")
        var url: String? = ""

        @SerializedName(value = "url_id")
        var urlId: Int? = 0

        @SerializedName(value = "provider_id")
        var providerId: Int? = 0

        @SerializedName(value = "is_p2p")
        var isP2p: Int? = 0

        @SerializedName(value = "json")
        var json: String? = ""
    }

    fun toStreamParams(): LivePlayerStreamParams? {
        val streamLineAddr = this.streamLineAddr
        return if (streamLineAddr != null) {
            // An empty map returns null early, because keys.first() would throw
            // NoSuchElementException on it.
            if (streamLineAddr.isEmpty()) {
                return null
            }
            // Takes the first key in the map's iteration order and passes it later as vuid; any
            // other lines are ignored.
            val vuid = streamLineAddr.keys.first()
            val streamLineInfo = streamLineAddr[vuid]
            val cdnInfo = streamLineInfo?.cdnInfo
            // Missing cdn fields default to an empty string or zero. The uid comes from the
            // logged-in user, not from the parsed uid field. cid and sid are converted with
            // toString, so a null value becomes the text null.
            LivePlayerStreamParams(
                cdnInfo?.url ?: "",
                LoginUtil.getUid(),
                cid.toString(),
                sid.toString(),
                cdnInfo?.isP2p ?: 0,
                rate ?: 0,
                streamLineInfo?.lineSeq ?: 0,
                cdnInfo?.urlId ?: 0,
                vuid,
                cdnInfo?.json ?: "")
        } else {
            null
        }
    }
}
