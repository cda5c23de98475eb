/*
 * Converts an org.json JSONObject tree into BriefObject, BriefArray and BriefPrimitive nodes.
 * transcode creates the root, and fillObject and fillArray fill containers recursively.
 * BriefPrimitive.isPrimitive decides which values count as primitives. StringTranscoder reuses
 * this class for text that parses as a JSON object.
 */
package com.yy.mobile.brief.transcoder

import com.yy.mobile.brief.BriefArray
import com.yy.mobile.brief.BriefElement
import com.yy.mobile.brief.BriefObject
import com.yy.mobile.brief.BriefPrimitive
import org.json.JSONArray
import org.json.JSONObject

class JsonObjectTranscoder : DefaultDataTranscoder<JSONObject> {

    private val typePair: Pair<Class<*>, Class<BriefObject>> = Pair(JSONObject::class.java, BriefObject::class.java)

    override fun transcode(source: JSONObject): BriefObject {
        val result = BriefObject()
        fillObject(result, source)
        return result
    }

    private fun fillObject(result: BriefObject, source: JSONObject) {
        // Keys follow the JSONObject's own keys() iteration order.
        source.keys().forEach { key ->
            val itemValue = source.opt(key)
            when {
                // Only values BriefPrimitive.isPrimitive accepts are wrapped here; anything that
                // is neither such a value nor a JSONObject or JSONArray is left out of the result.
                itemValue != null && BriefPrimitive.isPrimitive(itemValue) -> result[key] = BriefPrimitive(itemValue)
                itemValue is JSONObject -> BriefObject().also {
                    result[key] = it
                    fillObject(it, itemValue)
                }
                itemValue is JSONArray -> result[key] = BriefArray<Any?>().also {
                    fillArray(it, itemValue)
                }
            }
        }
    }

    private fun fillArray(result: BriefArray<Any?>, source: JSONArray) {
        // opt(0) is null for an empty array, so no branch runs and the result stays empty.
        // Otherwise the first element's kind decides which items are kept: for [{"a":1}, 2] only
        // the object is converted.
        val firstElement = source.opt(0)
        when {
            firstElement != null && BriefPrimitive.isPrimitive(firstElement) -> {
                val list = mutableListOf<BriefElement<*>>()
                for (i in 0 until source.length()) {
                    // Later items get the same isPrimitive check as the first one; null and
                    // non-primitive results are left out.
                    source.opt(i)?.takeIf { BriefPrimitive.isPrimitive(it) }?.let {
                        list.add(BriefPrimitive(it))
                    }
                }
                result.addAll(list as List<BriefElement<Any?>>)
            }
            firstElement is JSONObject -> {
                val list = mutableListOf<BriefElement<*>>()
                for (i in 0 until source.length()) {
                    (source.opt(i) as? JSONObject)?.let {
                        list.add(BriefObject().also { bo -> fillObject(bo, it) })
                    }
                }
                result.addAll(list as List<BriefElement<Any?>>)
            }
            firstElement is JSONArray -> {
                val list = mutableListOf<BriefElement<*>>()
                for (i in 0 until source.length()) {
                    (source.opt(i) as? JSONArray)?.let {
                        list.add(BriefArray<Any?>().also { balist -> fillArray(balist, it) })
                    }
                }
                result.addAll(list as List<BriefElement<Any?>>)
            }
        }
    }

    override fun getTypes(): Pair<Class<*>, Class<BriefObject>> = typePair
}
