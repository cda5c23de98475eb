/*
 * Runs the initializer on the first getOrCreate call and returns the cached instance afterwards; a
 * null result is not cached, so the initializer runs again.
 */
package com.yy.minlib.u2yimpl

class ImplFactory<T>(private val lazyInitialize: () -> T) {
    private var value: T? = null
    fun getOrCreate(): T {
        var ins = value
        if (ins == null) {
            ins = lazyInitialize()
            this.value = ins
        }
        @Suppress("UNCHECKED_CAST")
        return ins as T
    }
}
