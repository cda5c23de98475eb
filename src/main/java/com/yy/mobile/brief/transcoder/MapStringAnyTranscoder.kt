/*
 * Converts a Map<String, Any?> into a BriefObject key by key, first replacing null values with
 * BriefNull.element. Primitives are wrapped, strings holding a JSON object are expanded through
 * StringTranscoder, and BriefElements are stored as they are. A null map yields null, and other
 * values are dropped.
 */
package com.yy.mobile.brief.transcoder

import com.yy.mobile.brief.BriefElement
import com.yy.mobile.brief.BriefNull
import com.yy.mobile.brief.BriefObject
import com.yy.mobile.brief.BriefPrimitive

internal class MapStringAnyTranscoder(
        private val stringTranscoder: StringTranscoder
) : DefaultDataTranscoder<Map<String, Any?>?> {

    private val typePair: Pair<Class<Map<*, *>>, Class<BriefObject>> = Pair(Map::class.java, BriefObject::class.java)

    override fun transcode(source: Map<String, Any?>?): BriefObject? {
        source ?: return null
        val result = BriefObject()
        source.keys.forEach { key ->
            val item = source[key] ?: BriefNull.element
            when {
                BriefPrimitive.isPrimitiveValue(item) -> result[key] = BriefPrimitive(item)
                // Reached only for strings isPrimitiveValue rejected. BriefNull.obj marks text
                // that is not a JSON object, so "abc" stays a primitive while "{\"n\":1}" becomes
                // a nested BriefObject.
                item is String -> {
                    val stringTranscodeResult = stringTranscoder.transcode(item)
                    if (stringTranscodeResult == BriefNull.obj) {
                        result[key] = BriefPrimitive(item)
                    } else {
                        result[key] = stringTranscodeResult
                    }
                }
                item is BriefElement<*> -> result[key] = item
            }
        }
        return result
    }

    override fun getTypes(): Pair<Class<*>, Class<BriefObject>> = typePair
}
