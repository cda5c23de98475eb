/*
 * Delegate that resolves its type through Spdt.getOrNull once; the initialized flag caches a null
 * result too, so a failed lookup is never retried.
 */
package com.teldafen.mobile.spdt

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class SpdtProxyNullable<T>(private val type: Class<T>) : ReadOnlyProperty<Any, T?> {

    private var value: T? = null
    private var initialized = false

    override fun getValue(thisRef: Any, property: KProperty<*>): T? {
        if (initialized) {
            return value
        }
        val value = Spdt.getOrNull(type)
        this.value = value
        initialized = true
        return value
    }
}
