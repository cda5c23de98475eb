package com.yy.mobile.rxbus

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap

/**
 * Event bus that keeps the last event posted of each type and replays it to a new subscriber of
 * that type, so a listener registered after a login or logout still receives it.
 */
class RxBehaviorRelay {
    private val relays = ConcurrentHashMap<Class<*>, BehaviorRelay<Any>>()

    private fun relayOf(type: Class<*>): BehaviorRelay<Any> = relays.getOrPut(type) { BehaviorRelay.create() }

    fun post(event: Any) {
        relayOf(event.javaClass).accept(event)
    }

    fun <T> register(type: Class<T>): Observable<T> = relayOf(type).map { type.cast(it) }

    companion object {
        val instance = RxBehaviorRelay()
    }
}
