/*
 * Event that carries whether the red-packet dialog was closed. isClose returns the constructor
 * flag unchanged.
 */
package com.yy.mobile.lowcostuser

class RedPacketDialogEvent(private val close: Boolean) {

    val isClose: Boolean
        get() = close
}
