/*
 * Interface whose shouldStop returns false for any sid and ssid unless overridden.
 */
package com.yy.mobile.livebasebiz.stoplive

interface ISpdtStopLive {
    fun shouldStop(sid: Int, ssid: Int): Boolean {
        return false
    }
}
