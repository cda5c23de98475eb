/*
 * Holds two process-wide switches, both off by default, exposed as Java statics.
 */
package com.garvato.core.caton

open class CatonMonitorStore {
    companion object {
        @JvmStatic
        var enabled = false

        @JvmStatic
        var debugEnabled = false
    }
}
