/*
 * Declares the same seven session operations as ISessionDiversity, each with an empty default
 * body; UnionSessionDiversity forwards its calls to an instance of this type that it gets from
 * Spdt.
 */
package com.yy.minlib.statistics.session

import java.io.UnsupportedEncodingException

import org.json.JSONException
import org.json.JSONObject

interface ISpdtSession {

    fun startSession() {}

    @Throws(JSONException::class)
    fun reportEvent(eventId: String, jsonExt: JSONObject) {}

    @Throws(UnsupportedEncodingException::class, JSONException::class)
    fun reportEventExt(jsonExt: JSONObject, extra: String?) {}

    fun setSessionActive(active: Boolean) {}

    fun endSession() {}

    fun setBaiduAndYYJumpFlag() {}

    fun updateSessionOrder() {}

}
