/*
 * A process-wide mutable flag, true by default, read directly or via isEnabled.
 */
package com.yy.mobile.sdkwrapper

object HydraEnvState {
    @JvmField
    var enabled: Boolean = true

    fun isEnabled(): Boolean {
        return enabled
    }
}
