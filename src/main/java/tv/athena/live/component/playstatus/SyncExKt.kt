@file:JvmName("SyncExKt")

package tv.athena.live.component.playstatus

/**
 * Iterates while holding the iterable's own monitor, as required for synchronized collections.
 */
inline fun <T> Iterable<T>.forEachSync(action: (T) -> Unit) {
    // Holding the monitor for the whole loop stops other threads from adding or removing while
    // iteration is in progress. The action also runs under this lock.
    synchronized(this) {
        for (element in this) action(element)
    }
}
