/*
 * Keeps one started flag on the shared instance for callers to set and read; clear and update have
 * empty bodies.
 */
package com.yy.mobile.rain

class RedPacketRainDialogManger {
    companion object {
        const val TRIGGER = "trigger"
        const val RED_PACKET_RAIN = "red_packet_rain"

        @JvmField
        val instance = RedPacketRainDialogManger()
    }

    private var started = false

    fun setStarted(status: Boolean) {
        started = status
    }

    fun getStarted(): Boolean = started

    fun clear() {}

    fun update(ref: Int) {
    }

}
