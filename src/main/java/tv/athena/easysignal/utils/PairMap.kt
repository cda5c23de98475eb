/*
 * Wraps a synchronized HashMap so each single get, put and remove is synchronized; a null key on
 * get or remove returns null without touching the map.
 */
package tv.athena.easysignal.utils

import java.util.Collections
import java.util.HashMap

class PairMap<K, V> {

    private val map =
        Collections.synchronizedMap(HashMap<K, V>())

    fun get(key: K?) = key?.let { map[it] }

    fun remove(key: K?) = key?.let { map.remove(it) }

    fun put(key: K, value: V) {
        map[key] = value
    }

    /**
     * Returns the synchronized wrapper itself as a live view; iterating it needs a synchronized
     * block on it.
     */
    fun getMap():Map<K, V> {
        return map
    }
}
