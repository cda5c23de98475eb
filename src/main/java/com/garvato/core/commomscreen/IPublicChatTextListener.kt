/*
 * Callback for public chat messages delivered as JSON objects. Implementations may throw
 * JSONException.
 */
package com.garvato.core.commomscreen

import org.json.JSONException
import org.json.JSONObject

interface IPublicChatTextListener {
    @Throws(JSONException::class)
    fun onPublicChatMessage(item: JSONObject)
}
