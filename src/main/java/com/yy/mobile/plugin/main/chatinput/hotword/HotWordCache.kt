/*
 * Abstract key-to-Entry cache backed by a public mutable HashMap; subclasses implement lookup,
 * insert, clear and membership checks.
 */
package com.yy.mobile.plugin.main.chatinput.hotword

/**
 * map的简单包装类.
 *
 * @see Entry
 *
 * @see HashMap
 */
abstract class HotWordCache<K, V : Entry> {
    var entries: MutableMap<K, V> = HashMap()

    abstract fun get(key: K): V?

    abstract fun clear()

    abstract fun put(key: K, value: V)

    abstract fun containsKey(key: K): Boolean
}
