/*
 * HashMap-backed cache of Entry by string key, where validity is decided by each Entry.
 */
package com.yy.mobile.ui.chatemotion.input

class Cache(): HotWordCache<String, Entry>() {
    override fun isValid(key: String): Boolean {
        val entry = map.get(key)
        return entry?.isValid() ?: false
    }

    override fun get4(key: String): Entry {
        // A missing key yields a fresh empty Entry instead of null.
        return map.get(key) ?: Entry()
    }

    override fun put4(key: String, value: Entry) {
        map.put(key, value)
    }

    override fun removeExpired() {
        // Drops every entry that is empty or older than the expiry.
        removeMatching(map, {e -> !e.isValid()})
    }
}
