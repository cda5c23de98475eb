/*
 * Immutable event carrying a single show flag, fixed at construction and read through isShow.
 */
package com.yy.mobile.livebasebiz.stoplive

class PunishStopLiveShowEvent(private val show: Boolean) {

    fun isShow(): Boolean {
        return show
    }
}
