/*
 * Converts a map of strings to a BriefObject by passing each value to StringTranscoder. When that
 * returns BriefNull.obj, for empty text or text that is not a JSON object, the value is stored as
 * a plain string primitive.
 */
package com.yy.mobile.brief.transcoder

import com.yy.mobile.brief.BriefNull
import com.yy.mobile.brief.BriefObject
import com.yy.mobile.brief.BriefPrimitive

class MapStringTranscoder(
        private val stringTranscoder: StringTranscoder
) : DefaultDataTranscoder<Any?> {

    private val typePair: Pair<Class<Map<*, *>>, Class<BriefObject>> = Pair(Map::class.java, BriefObject::class.java)

    override fun transcode(source: Any?): BriefObject? {
        // The cast is unchecked, so callers must pass null or a Map whose keys and values are
        // Strings.
        return transcodeMap(source as Map<String, String>?)
    }

    fun transcodeMap(source: Map<String, String>?): BriefObject? {
        if (source == null) {
            return null
        }
        val result = BriefObject()
        source.keys.forEach { key ->
            val item = source[key] ?: ""
            val stringTranscodeResult = stringTranscoder.transcode(item)
            if (stringTranscodeResult == BriefNull.obj) {
                result[key] = BriefPrimitive(item)
            } else {
                result[key] = stringTranscodeResult
            }
        }
        return result
    }

    override fun getTypes(): Pair<Class<*>, Class<BriefObject>> = typePair
}
