/*
 * Turns a JSON extra-info string into a NewTPAnchorInfo for non-official channels.
 * parseLiveChannelInfo checks that a liveChannelInfo object exists, maps the whole string into
 * SchemeStreamInfo and returns its channel info. parseToNewTPAnchorInfo then filters the result
 * through shouldUseChannel.
 */
package com.yy.minlib.newfake

import com.yy.minlib.newfake.data.NewTPAnchorInfo
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import org.json.JSONObject

object SchemeExtInfoParser {


    const val TAG = "SchemeExtInfoParser"

    private fun parseLiveChannelInfo(extInfo: String?): SchemeExtInfo? {
        var liveChannelInfo:SchemeExtInfo? = null
        try {
            if(extInfo == null){
                return null
            }
            val jsonObject = JSONObject(extInfo)
            if(jsonObject.optJSONObject("liveChannelInfo") != null){
                val schemeStreamInfo:SchemeStreamInfo? =
                    JsonParser.parseJson(extInfo, SchemeStreamInfo::class.java)

                schemeStreamInfo?.let {
                    liveChannelInfo = it.liveChannelInfo
                }
            }
        }catch (e:Exception){
            // Malformed JSON is caught here, so any parse error yields null instead of an
            // exception.
            MLog.error(TAG, "parse error:${e.message}")
        }
        return liveChannelInfo
    }

    fun parseToNewTPAnchorInfo(extInfo: String?):NewTPAnchorInfo?{
        val extInfo = parseLiveChannelInfo(extInfo)
        MLog.info(TAG, "parseToNewTPAnchorInfo, liveChannelInfo:${extInfo}")
        if (extInfo != null && shouldUseChannel(extInfo)) {
            // When the nick map has no entry for the current app id, the nick falls back to an
            // empty string.
            return NewTPAnchorInfo(extInfo.getCurrentFlavorNick() ?: "",
                extInfo.avatar,-1)

        }
        return null
    }

    private fun shouldUseChannel(schemeExtInfo: SchemeExtInfo): Boolean {
        return !schemeExtInfo.isOfficialChannel && schemeExtInfo.nick != null
    }

}
