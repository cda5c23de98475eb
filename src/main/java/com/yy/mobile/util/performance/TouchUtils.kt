/*
 * Process-wide interaction and scroll flags, volatile so writes are seen across threads.
 */
package com.yy.mobile.util.performance

open class TouchUtils {
    companion object {
        @Volatile
        var interactionEnabled = false

        @Volatile
        var scrollEnabled = false

    }

}
