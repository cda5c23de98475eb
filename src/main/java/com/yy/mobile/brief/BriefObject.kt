package com.yy.mobile.brief

import com.google.gson.internal.LinkedTreeMap
import com.yy.mobile.brief.transcoder.PrimitiveTransform
import org.json.JSONObject

class BriefObject: BriefElement<MutableMap<String, BriefElement<*>>>,PrimitiveTransform {

    var elements: MutableMap<String, BriefElement<*>> = LinkedTreeMap()

    override var value: MutableMap<String, BriefElement<*>>
        set(v) {
            elements = v
        }
        get() {
           return elements
        }

    private fun toJsonString(): String {
        return JSONObject().also { jsonObj ->
            value.keys.forEach {
                val valueElement = value[it]
                jsonObj.put(it,valueElement?.getOriginValue())
            }
        }.toString()
    }

    override fun getDouble(): Double? {
        return null
    }

    override fun getFloat(): Float? {
        return null
    }

    override fun getString(): String? {
        return toJsonString()
    }

    override fun getInteger(): Int? {
        return null
    }

    override fun getBoolean(): Boolean? {
        return null
    }

    override fun getLong(): Long? {
        return null
    }

    override fun getOriginValue(): Any? {
        return toJsonString()
    }

    fun putAll(briefObject: BriefObject){
        value.putAll(briefObject.value)
    }

    operator fun set(key: String, element: BriefElement<*>) = put(key, element)

    fun put(key:String,element: BriefElement<*>){
        value[key] = element
    }

    fun get(key:String): BriefElement<*> {
        return value[key] ?: BriefNull.element
    }
}
