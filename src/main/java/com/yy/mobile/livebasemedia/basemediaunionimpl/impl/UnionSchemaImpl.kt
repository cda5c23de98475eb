/*
 * Builds a join-live deep link whose form depends on the current build flavor. HAOKAN gets a plain
 * query string, and MOBILEBAI gets one URL-encoded JSON object in a params parameter. Any other
 * flavor falls back to the interface default.
 */
package com.yy.mobile.livebasemedia.basemediaunionimpl.impl

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.HAOKAN
import com.teldafen.mobile.spdt.annotation.MOBILEBAI
import com.yy.mobile.basemedia.basemediadeversityapi.api.ISchemaDiversity

import java.net.URLEncoder

import org.json.JSONObject

class UnionSchemaImpl : ISchemaDiversity {

    private fun buildQueryString(map: Map<String, Any>): String {
        val parts = StringBuilder()
        var index = 0
        for (entry in map.entries) {
            parts.append(entry.key + "=" + entry.value)
            // Appends & after every entry but the last, so {a=1, b=2} gives a=1&b=2. Keys and
            // values are joined raw, without URL encoding, in the map's iteration order.
            if (index < map.size - 1) {
                parts.append("&")
            }
            index++
        }
        return parts.toString()
    }

    override fun buildSchemaUrl(paramMap: Map<String, Any>): String {
         val spdt = Spdt.currentFlavor
        return if (spdt is HAOKAN) {
            "baiduhaokan://video/valrelin/joinlive?" + buildQueryString(paramMap)
        } else if (spdt is MOBILEBAI) {
            val dataParams = StringBuilder()
            dataParams.append("baiduboxapp://live/valrelin/joinlive?params=")
            val data = JSONObject()
            for (entry in paramMap.entries) {
                data.put(entry.key, entry.value)
            }
            // Percent-escapes the JSON text as UTF-8 so braces, quotes and colons survive inside
            // the params value.
            val encodeResult = URLEncoder.encode(data.toString(), "UTF-8")
            dataParams.append(encodeResult)
            dataParams.toString()
        } else {
            super.buildSchemaUrl(paramMap)
        }
    }
}
