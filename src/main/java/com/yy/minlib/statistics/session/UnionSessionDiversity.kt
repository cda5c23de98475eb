/*
 * Implements ISessionDiversity by forwarding each of its seven calls to the ISpdtSession that
 * Spdt.getOrNew2 returns, repeating that lookup on every call instead of keeping it in a field.
 */
package com.yy.minlib.statistics.session

import com.teldafen.mobile.spdt.Spdt

import java.io.UnsupportedEncodingException

import org.json.JSONException
import org.json.JSONObject

class UnionSessionDiversity : ISessionDiversity {

    override fun startSession() {
        // When getOrNew2 returns null, the safe call skips the session method, so this and every
        // sibling method silently does nothing.
        Spdt.getOrNew2(ISpdtSession::class.java)?.startSession()
    }

    override fun endSession() {
        Spdt.getOrNew2(ISpdtSession::class.java)?.endSession()
    }

    override fun setBaiduAndYYJumpFlag() {
        Spdt.getOrNew2(ISpdtSession::class.java)?.setBaiduAndYYJumpFlag()
    }

    override fun updateSessionOrder() {
        Spdt.getOrNew2(ISpdtSession::class.java)?.updateSessionOrder()
    }

    @Throws(JSONException::class)
    override fun reportEvent(eventId: String, jsonExt: JSONObject) {
        Spdt.getOrNew2(ISpdtSession::class.java)?.reportEvent(eventId, jsonExt)
    }

    @Throws(UnsupportedEncodingException::class, JSONException::class)
    override fun reportEventExt(jsonExt: JSONObject, extra: String?) {
        // JSON or encoding exceptions thrown by the delegate reach the caller unchanged, matching
        // the declared @Throws.
        Spdt.getOrNew2(ISpdtSession::class.java)?.reportEventExt(jsonExt, extra)
    }

    override fun setSessionActive(active: Boolean) {
        Spdt.getOrNew2(ISpdtSession::class.java)?.setSessionActive(active)
    }

}
