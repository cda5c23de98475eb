/*
 * A data event that carries a single JSONObject of arguments.
 */
package com.yy.mobile.event

import org.json.JSONObject

data class SendWebViewBroadcastEvent(
    val args: JSONObject
)
