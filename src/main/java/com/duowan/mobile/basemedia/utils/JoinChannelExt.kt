/*
 * Wraps a JSON object of string extras for joining a channel; the constructor guarantees the
 * object is non-null, each put returns this same instance for chaining, and reads give an empty
 * string for missing keys.
 */
package com.duowan.mobile.basemedia.utils

import org.json.JSONObject

class JoinChannelExt(var joinObject: JSONObject? = null) {

    init {
        if (joinObject == null) {
            joinObject = JSONObject()
        }
    }

    fun toJsonString(): String {
        return joinObject!!.toString()
    }

    fun withOperateId(operateId: String) : JoinChannelExt{
        return putValue(JoinChannelExtHelper.operateIdKey, operateId)
    }


    override fun toString(): String {
        return "JoinChannelExt{$joinObject}"
    }


    fun putValue(key: String, value: String): JoinChannelExt {
        joinObject!!.put(key, value)
        return this
    }

    fun getOperateId() = getValue(JoinChannelExtHelper.operateIdKey)

    fun getValue(key: String): String {
        return joinObject!!.optString(key)
    }
}
