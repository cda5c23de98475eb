/*
 * Turns a channel's stream list into a map of business info, keyed by each stream's duration and
 * whether its flag equals 2. Only streams with status 1 or 2, a flag other than 5 and a non-empty
 * streamUrl produce an entry. The streamUrl text is parsed as JSON, and its "businessInfo" object
 * supplies lianmaiType and seat as ints, with all other fields copied into a string map. A stream
 * that fails to parse is logged and left out, and the rest of the list is still processed.
 */
package tv.athena.live.streamaudience.utils

import com.google.gson.JsonElement
import com.google.gson.JsonParser

import tv.athena.live.streamaudience.model.BuzInfo
import tv.athena.live.streamaudience.model.BuzInfoKey
import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder
import tv.athena.live.streambase.services.utils.FP

class BuzInfoFactory {
    companion object {
        var TAG = "BuzInfoFactory"
            private set


        /**
         * 解析频道业务信息
         */
        fun makeBuzInfoMap(info: StreamCliMsg2CThunder.ChannelStreamInfo?): MutableMap<BuzInfoKey, BuzInfo> {
            val map = mutableMapOf<BuzInfoKey, BuzInfo>()
            // A null info or a null stream list gives an empty map rather than null.
            if (info?.streams == null) {
                YLKLog.info(TAG, "make: null data:$info")
                return map
            }

            info.streams.forEach {
                if (it.streamStatus == 1 || it.streamStatus == 2) {
                    try {
                        if (it.streamFlag == 5) {
                            return@forEach
                        }
                        // Streams that share a duration and a flag-is-2 value map to the same key,
                        // so a later stream overwrites an earlier one.
                        val key = BuzInfoKey(it.streamDuration, it.streamFlag == 2)
                        if (!FP.isEmptyText(it.streamUrl)) {
                            val parser = JsonParser()
                            val json: JsonElement = parser.parse(it.streamUrl)
                            val businessInfo = json.asJsonObject["businessInfo"]
                            if (businessInfo != null) {
                                val keysExpect = FP.asList("lianmaiType", "seat")
                                val liveMode = businessInfo.asJsonObject["lianmaiType"]
                                val seatNum = businessInfo.asJsonObject["seat"]
                                // A missing field becomes -1; a non-numeric field makes asInt
                                // throw, and the catch below drops that stream.
                                val type = liveMode?.asInt ?: -1
                                val seat = seatNum?.asInt ?: -1
                                val ext = mutableMapOf<String, String>()
                                // Gson's toString gives JSON text, so a string value "abc" is
                                // stored as "\"abc\"" with its quotes, and nested objects are
                                // stored as JSON.
                                businessInfo.asJsonObject.keySet().forEach { subKey ->
                                    if (!keysExpect.contains(subKey)) {
                                        businessInfo.asJsonObject[subKey]?.let { value ->
                                            ext[subKey] = value.toString()
                                        }
                                    }
                                }
                                val buzInfo = BuzInfo(type, seat, ext)
                                map[key] = buzInfo
                            } else {
                                // A valid JSON object without "businessInfo" still gets an entry,
                                // with -1 for both type and seat.
                                val buzInfo = BuzInfo(-1, -1)
                                map[key] = buzInfo
                            }
                        }
                    } catch (e: Throwable) {
                        // For example, a streamUrl that is not a JSON object makes asJsonObject
                        // throw; the error is caught here, so only that stream is skipped.
                        YLKLog.error(TAG, "make: exception:", e)
                    }
                }
            }
            return map
        }
    }
}
