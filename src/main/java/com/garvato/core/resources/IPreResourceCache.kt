/*
 * Contract for a string-keyed resource cache that can check whether a key is present, remove one
 * entry or clear every entry.
 */
package com.garvato.core.resources

interface IPreResourceCache {

    fun isCached(key: String): Boolean

    fun remove(key: String)

    fun clear()
}
