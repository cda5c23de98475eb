/*
 * Memoizes a lazily built value: the getter retries lazyInitialize until it returns non-null.
 */
package com.yy.mobile.internal

internal class ImplFactory<T>(private val lazyInitialize: () -> T?) {
    var implInstance : T? = null
        get() {
            if (field == null) {
               // 应该不会null
                field = lazyInitialize()
            }
            return field
        }
        private set
}
