/*
 * Base cache contract over a mutable HashMap whose values are Entry types.
 */
package com.yy.mobile.ui.chatemotion.input

abstract class HotWordCache<K : Any, V : Entry>() {
    var map: MutableMap<K, V> = HashMap()
    abstract fun isValid(key: K): Boolean
    abstract fun get4(key: K): V
    abstract fun put4(key: K, value: V)
    abstract fun removeExpired()
}
