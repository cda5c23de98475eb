package com.duowan.mobile.main.kinds

import java.util.Objects

/**
 * Static library version of [android.util.LruCache]. See the framework SDK
 * documentation for a class overview.
 */
class LruCache<K, V> constructor(initialMaxSize: Int) {
    /**
     * maxSize is in the units of sizeOf3, which returns 1 for every entry, so size and maxSize
     * count entries.
     */
    private var maxSize = 0

    private var size = 0
    private var putCount = 0
    private var createCount = 0
    private var evictionCount = 0
    private var hitCount = 0
    private var missCount = 0

    /**
     * @throws IllegalArgumentException for illegal arguments
     */
    init {
        if (initialMaxSize <= 0) {
            throw IllegalArgumentException("maxSize <= 0")
        }
        this.maxSize = initialMaxSize
    }

    /**
     * 重置内存大小
     */
    fun resize(maxSize: Int) {
        if (maxSize <= 0) {
            throw IllegalArgumentException("maxSize <= 0")
        }

        // The new limit is set under the lock, then trimToSize evicts outside it. Shrinking drops
        // least recently used entries at once.
        synchronized(this) {
            this.maxSize = maxSize
        }
        trimToSize(maxSize)
    }

    private val map: LinkedHashMap<K, V>

    /**
     * Returns the value for `key` if it exists in the cache or can be
     * created by [.create]. If a value was returned, it is moved to the
     * head of the queue. This returns null if a value is not cached and cannot
     * be created.
     */
    operator fun get(key: K): V? {
        // A hit is counted and returned under the lock. On a miss, create runs without the lock,
        // so a slow create does not block other callers.
        Objects.requireNonNull(key, "key == null")

        var mapValue : V? = null
        synchronized(this) {
            mapValue = map.get(key)
            if ((mapValue != null)) {
                hitCount++
                return mapValue
            }
            missCount++
        }

        /*
         * Attempt to create a value. This may take a long time, and the map
         * may be different when create() returns. If a conflicting value was
         * added to the map while create() was working, we leave that value in
         * the map and release the created value.
         */
        val createdValue = create(key)
        if ((createdValue) != null) {
            synchronized(this) {
                createCount++
                mapValue = map.put(key, createdValue)

                if ((mapValue) != null) {
                    // There was a conflict so undo that last put
                    map.put(key, mapValue!!)
                } else {
                    size += safeSizeOf(key, createdValue)
                }
            }

            if ((mapValue) != null) {
                entryRemoved(false, key, createdValue, mapValue)
                return mapValue
            } else {
                trimToSize(maxSize)
                return createdValue
            }
        } else {
            return null
        }
    }

    /**
     * Caches `value` for `key`. The value is moved to the head of the queue.
     *
     * @return the previous value mapped by `key`.
     */
    fun put(key: K, value: V): V? {
        // size grows by the new entry first, then shrinks by any value it replaced. With maxSize 3
        // and keys a, b, c cached, putting d evicts a, unless a was read since.
        if (key == null || value == null) {
            throw NullPointerException("key == null || value == null")
        }

        var previous: V?

        synchronized(this) {
            putCount++
            size += safeSizeOf(key, value)
            previous = map.put(key, value)
            if (previous != null) {
                size -= safeSizeOf(key, previous!!)
            }
        }

        if (previous != null) {
            // Callbacks run after the lock is released, as in trimToSize and remove.
            entryRemoved(false, key, previous!!, value)
        }

        trimToSize(maxSize)
        return previous
    }

    /**
     * @throws IllegalStateException if sizeOf(key, value) is less than zero
     * under the lock.
     */
    private fun safeSizeOf(key: K, value: V): Int {
        val result = sizeOf3(key, value)
        if (result < 0) {
            throw IllegalStateException("Negative size: $key=$value")
        }
        return result
    }


    fun trimToSize(maxSize: Int) {
        while (true) {
            var key: K
            var value: V

            synchronized(this) {
                // A negative size, or a nonzero size with an empty map, means sizes were reported
                // inconsistently.
                if (size < 0 || (map.isEmpty() && size != 0)) {
                    throw IllegalStateException(
                        javaClass.getName() + ".sizeOf() is reporting inconsistent results!"
                    )
                }

                if (size <= maxSize || map.isEmpty()) {
                    return
                }
                // The first entry in access order is the least recently used one. One entry is
                // removed per lock hold, and its callback runs after the lock is released.
                val toEvict = map.entries.iterator().next()

                key = toEvict.key
                value = toEvict.value

                map.remove(key)
                size -= safeSizeOf(key, value)
                evictionCount++
            }
            entryRemoved(true, key, value, null)
        }
    }

    /**
     * Removes the entry for `key` if it exists.
     *
     * @return the previous value mapped by `key`.
     */
    fun remove(key: K): V? {
        Objects.requireNonNull(key, "key == null")

        var previous: V?

        synchronized(this) {
            previous = map.remove(key)
            if ((previous) != null) {
                size -= safeSizeOf(key, previous!!)
            }
        }

        if ((previous) != null) {
            entryRemoved(false, key, previous!!, null)
        }

        return previous
    }


    fun entryRemoved(evicted: Boolean, key: K, oldValue: V, newValue: V?) {}


    fun create(key: K): V? {
        return null
    }

    /**
     * @return size of cached values
     */
    @Synchronized
    fun size(): Int {
        return size
    }

    /**
     * @return maxSize
     */
    @Synchronized
    fun maxSize(): Int {
        return maxSize
    }

    /**
     * @return hits
     */
    @Synchronized
    fun hitCount(): Int {
        return hitCount
    }

    /**
     * @return miss
     */
    @Synchronized
    fun missCount(): Int {
        return missCount
    }

    /**
     * @return createCount
     */
    @Synchronized
    fun createCount(): Int {
        return createCount
    }

    /**
     * @return putCount
     */
    @Synchronized
    fun putCount(): Int {
        return putCount
    }

    /**
     * @return evictionCount
     */
    @Synchronized
    fun evictionCount(): Int {
        return evictionCount
    }

    /**
     * Returns a copy of the current contents of the cache, ordered from least
     * recently accessed to most recently accessed.
     */
    @Synchronized
    fun snapshot(): Map<K, V> {
        return LinkedHashMap(map)
    }

    @Synchronized
    override fun toString(): String {
        val accesses = hitCount + missCount
        // Integer division truncates: 2 hits and 1 miss give 66, not 67.
        val hitPercent = if (accesses != 0) (100 * hitCount / accesses) else 0
        return String.format("LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]", maxSize, hitCount, missCount, hitPercent)
    }

    fun sizeOf3(key: K, value: V): Int {
        return 1
    }

    /**
     * Clear the cache, calling [.entryRemoved] on each removed entry.
     */
    fun evictAll() {
        // size is never at most -1, so the loop runs until the map is empty.
        trimToSize(-1) // -1 will evict 0-sized elements
    }

    /**
     * Kotlin runs init blocks and property initializers in textual order. The earlier block only
     * checks the size, so map is assigned before any method can run.
     */
    init {
        // Capacity 0 grows on first insert. The true flag selects access order, so each get or put
        // moves the key to the end.
        map = LinkedHashMap(LINKED_HASHMAP_INIT_CAPACITY, LINKED_HASHMAP_INIT_LAOD_FACTOR, true)
    }
    companion object {
        private const val LINKED_HASHMAP_INIT_CAPACITY = 0
        private const val LINKED_HASHMAP_INIT_LAOD_FACTOR = 0.75f
    }
}
