/*
 * Converts a Gson JsonObject tree into BriefObject, BriefArray and BriefPrimitive nodes. transcode
 * creates the root, and fillObject walks its keys. fillObject calls itself for nested objects and
 * calls fillArray for nested arrays, and fillArray recurses the same way. Both helpers fill the
 * container passed in rather than returning one, and values of no handled kind are dropped.
 */
package com.yy.mobile.brief.transcoder

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.yy.mobile.brief.BriefArray
import com.yy.mobile.brief.BriefElement
import com.yy.mobile.brief.BriefObject
import com.yy.mobile.brief.BriefPrimitive

class GsonObjectTranscoder : DefaultDataTranscoder<JsonObject> {

    private val typePair: Pair<Class<*>, Class<BriefObject>> = Pair(JsonObject::class.java, BriefObject::class.java)

    override fun transcode(source: JsonObject): BriefObject {
        val result = BriefObject()
        fillObject(result, source)
        return result
    }

    /**
     * For {"a":1,"b":true,"c":"x"} the checks below store a number, a boolean and a string
     * primitive; a quoted "1" fails isNumber and is stored as the string "1".
     */
    private fun fillObject(result: BriefObject, source: JsonObject) {
        for (key in source.keySet()) {
            val itemValue = source[key]
            if (itemValue.isJsonPrimitive) {
                // Try number first, then boolean, then string
                runCatching { itemValue.asJsonPrimitive.takeIf { it.isNumber }?.asNumber }.getOrNull()?.let {
                    result[key] = BriefPrimitive(it)
                } ?: runCatching { itemValue.asJsonPrimitive.takeIf { it.isBoolean }?.asBoolean }.getOrNull()?.let {
                    result[key] = BriefPrimitive(it)
                } ?: runCatching { itemValue.asString }.getOrNull()?.let {
                    result[key] = BriefPrimitive(it)
                }
            } else if (itemValue is JsonObject) {
                // Nested objects get a fresh BriefObject filled recursively; a JSON null matches
                // none of these branches, so its key is left out.
                result[key] = BriefObject().also {
                    fillObject(it, itemValue)
                }
            } else if (itemValue is JsonArray) {
                result[key] = BriefArray<Any?>().also {
                    fillArray(it, itemValue)
                }
            }
        }
    }

    private fun fillArray(result: BriefArray<Any?>, source: JsonArray) {
        // An empty array is left as an empty BriefArray.
        if (source.size() < 1) {
            return
        }
        // Only the first element picks the branch, and items of another kind are skipped. So [1,
        // {"k":2}] yields a one-item array holding 1, and a leading JSON null matches no branch
        // and leaves the array empty.
        val firstElement = source[0]
        when {
            firstElement.isJsonPrimitive -> {
                val list = mutableListOf<BriefElement<*>>()
                for (i in 0 until source.size()) {
                    val item = source[i]
                    // Each item gets the same number, boolean, string order as object values; an
                    // item for which all three fail is not added.
                    if (item != null) {
                        runCatching { item.asJsonPrimitive.takeIf { it.isNumber }?.asNumber }.getOrNull()?.let {
                            list.add(BriefPrimitive(it))
                        } ?: runCatching { item.asJsonPrimitive.takeIf { it.isBoolean }?.asBoolean }.getOrNull()?.let {
                            list.add(BriefPrimitive(it))
                        } ?: runCatching { item.asString }.getOrNull()?.let {
                            list.add(BriefPrimitive(it))
                        }
                    }
                }
                result.addAll(list as List<BriefElement<Any?>>)
            }
            firstElement.isJsonObject -> {
                val list = mutableListOf<BriefElement<*>>()
                for (i in 0 until source.size()) {
                    (source[i] as? JsonObject)?.let {
                        list.add(BriefObject().also { bo -> fillObject(bo, it) })
                    }
                }
                result.addAll(list as List<BriefElement<Any?>>)
            }
            firstElement.isJsonArray -> {
                val list = mutableListOf<BriefElement<*>>()
                for (i in 0 until source.size()) {
                    (source[i] as? JsonArray)?.let {
                        list.add(BriefArray<Any?>().also { balist -> fillArray(balist, it) })
                    }
                }
                result.addAll(list as List<BriefElement<Any?>>)
            }
        }
    }

    override fun getTypes(): Pair<Class<*>, Class<BriefObject>> = typePair
}
