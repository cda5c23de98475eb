/*
 * Delegate that resolves its type through Spdt.getOrNew2 on first read and caches the non-null
 * result; a failed lookup throws and is retried next read.
 */
package com.teldafen.mobile.spdt

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class SpdtProxy<T : Any>(private val type: Class<T>) : ReadOnlyProperty<Any, T> {

    private var value: T? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        var value = value
        if (value == null) {
            value = Spdt.getOrNew2(type)
            this.value = value
        }
        return value
    }
}
