/*
 * Sends single events with JSON values and runs flows. beginFlow returns an opaque handle, and
 * every other flow call takes that handle to add events (optionally dated), set values, open and
 * close category slots, and cancel or end the flow.
 */
package com.yy.mobile.internal.yy2union

import org.json.JSONObject

interface YY2UnionStatisticAction {
    fun onEvent(eventId: String, value: JSONObject)

    fun beginFlow(flowId: String): Any

    fun beginFlow(flowId: String, value: JSONObject): Any

    fun flowAddEvent(flow: Any, eventId: String, value: String)

    fun flowAddEventWithDate(flow: Any, eventId: String, value: String, eventDate: Long)

    fun flowSetValue(flow: Any, value: String)

    fun flowSetValueWithDuration(flow: Any, value: String)

    fun flowStartSlot(flow: Any, category: String, option: JSONObject)

    fun flowEndSlot(flow: Any, category: String)

    fun flowCancel(flow: Any)

    fun flowEnd(flow: Any)
}
