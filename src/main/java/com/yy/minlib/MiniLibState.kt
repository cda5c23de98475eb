/*
 * Holds two independent process-wide flags, ready and loaded, which start false and change only
 * through the setters or reset.
 */
package com.yy.minlib

object MiniLibState {

    private var ready: Boolean = false
    private var loaded: Boolean = false

    fun setReady(ready: Boolean) {
        MiniLibState.ready = ready
    }

    fun isReady(): Boolean {
        return ready
    }

    fun setLoaded(loaded: Boolean) {
        MiniLibState.loaded = loaded
    }

    fun isLoaded(): Boolean {
        return loaded
    }

    fun reset() {
        ready = false
        loaded = false
    }
}
