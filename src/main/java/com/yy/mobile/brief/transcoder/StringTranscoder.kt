/*
 * Parses text as a JSON object and converts it with JsonObjectTranscoder. BriefNull.obj is
 * returned for empty or unparseable text, and the map transcoders compare against it.
 */
package com.yy.mobile.brief.transcoder

import com.yy.mobile.brief.BriefNull
import com.yy.mobile.brief.BriefObject
import org.json.JSONObject

class StringTranscoder(
        private val jsonTranscoder: JsonObjectTranscoder
) : DefaultDataTranscoder<String> {

    private val typePair: Pair<Class<*>, Class<BriefObject>> = Pair(String::class.java, BriefObject::class.java)

    override fun transcode(source: String): BriefObject {
        if (source.isEmpty()) {
            return BriefNull.obj
        }
        // The JSONObject constructor throws for text that is not an object, such as "[1]" or
        // "abc"; runCatching turns that into null.
        val jsonObject = source.runCatching { JSONObject(this) }.getOrNull()
        return if (jsonObject != null) {
            jsonTranscoder.transcode(jsonObject)
        } else {
            BriefNull.obj
        }
    }

    override fun getTypes(): Pair<Class<*>, Class<BriefObject>> = typePair
}
