/*
 * Property-delegate shortcuts that pass the reified type's Java class to SpdtProxy or
 * SpdtProxyNullable.
 */
package com.teldafen.mobile.spdt

import kotlin.properties.ReadOnlyProperty

inline fun <reified T : Any> proxy(): ReadOnlyProperty<Any, T> {
    return SpdtProxy(T::class.java)
}

inline fun <reified T> nullableProxy(): ReadOnlyProperty<Any, T?> {
    return SpdtProxyNullable(T::class.java)
}
