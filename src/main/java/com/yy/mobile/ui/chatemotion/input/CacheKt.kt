/*
 * Removes map entries whose value matches the predicate, while iterating.
 */
package com.yy.mobile.ui.chatemotion.input

inline fun <K, V> removeMatching(map: MutableMap<out K, V>, predicate: (V) -> Boolean) {
    with(map.entries.iterator()) {
        while (hasNext()) {
            val entry = next()
            if (predicate.invoke(entry.value)) {
                // Removing through the iterator avoids a concurrent-modification failure during
                // the loop.
                remove()
            }
        }
    }
}
