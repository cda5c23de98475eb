/*
 * Parses extras text into JoinChannelExt, which throws JSONException on invalid JSON, and builds
 * ids shaped topId_subId_uuid_millis.
 */
package com.duowan.mobile.basemedia.utils

import java.util.UUID

import org.json.JSONObject

object JoinChannelExtHelper {

    var operateIdKey = "OPERATE_ID"


    fun parseJoinChannelExt(ext: String): JoinChannelExt {
        return JoinChannelExt(JSONObject(ext))
    }

    fun createUniqueId(topId: Long, subId: Long): String {
        return "${topId}_${subId}_${UUID.randomUUID()}_${System.currentTimeMillis()}"
    }
}
