/*
 * Every method here has an empty body, so calls record nothing.
 */
package com.yy.mobile.hiido

object HiidoEventUtils {
    private fun logEvent(eventId: String?) {}
    fun reportStartup() {
    }

    fun reportEvent(eventId: String?) {}
}
