/*
 * Accepts every statistics flow and event call and discards it. beginFlow returns a new plain Any
 * as the flow handle. The flow methods never read that handle, so any object is accepted, even one
 * from another instance. register() binds InternalApiBridge to a factory lambda that constructs a
 * new instance.
 */
package com.yy.union.demo.fakeimpl

import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionStatisticAction
import org.json.JSONObject

class YY2UnionStatisticActionImpl: YY2UnionStatisticAction {
    override fun beginFlow(flowId: String): Any {
        // Each call yields a distinct object, so two flows never share a handle.
        return Any()
    }

    override fun beginFlow(flowId: String, value: JSONObject): Any {
        return Any()
    }

    override fun flowSetValueWithDuration(flow: Any, value: String) {
    }

    override fun flowAddEventWithDate(flow: Any, eventId: String, value: String, eventDate: Long) {
    }

    override fun flowStartSlot(flow: Any, category: String, option: JSONObject) {
    }

    override fun flowEndSlot(flow: Any, category: String) {
    }

    override fun flowAddEvent(flow: Any, eventId: String, value: String) {
    }

    override fun flowSetValue(flow: Any, value: String) {
    }

    override fun flowEnd(flow: Any) {
    }

    override fun flowCancel(flow: Any) {
    }

    override fun onEvent(eventId: String, value: JSONObject) {
    }

    companion object {
        fun register(){
            InternalApiBridge.register(YY2UnionStatisticAction::class.java) {
                YY2UnionStatisticActionImpl()
            }
        }
    }

}
