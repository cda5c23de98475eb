/*
 * Global registries of Kind classes by key, of the wrapper class for each Kind, and of an optional
 * mixed wrapper per Kind, which KindsFactory reads.
 */
package com.duowan.mobile.main.kinds

import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import java.util.concurrent.ConcurrentHashMap

object KindHouse {
    var kindClasses: MutableMap<String, Class<out Kind>> = ConcurrentHashMap()
    var wrapperClasses: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>> = ConcurrentHashMap()
    var multiWrapperClasses: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>> = ConcurrentHashMap()

    /**
     * multiWrapperClasses is left as it is by this call.
     */
    fun clear() {
        kindClasses.clear()
        wrapperClasses.clear()    }
}
