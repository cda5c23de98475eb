/*
 * Abstract BaseApi for registering player and operator listeners and sending typed string messages
 * with a selectable send mode; the companion holds plain Int codes and one string key.
 */
package com.yy.mobile.liveapi.areaar

import com.yy.mobile.ylink.bridge.coreapi.BaseApi

abstract class IAreaArGiftApi: BaseApi() {
    companion object {
        const val CODE_10 = 10
        const val CODE_11 = 11
        const val CODE_12 = 12
        const val CODE_MINUS_10 = -10
        const val AREA_OF_SEND_MESSAGE = "area_of_send_message"
    }
    interface OperatorListener {
        fun onOperatorState(code: Int)
    }

    interface PlayerListener {
        fun onPlayerEvent(type: String, data: String)
    }

    abstract fun addPlayerListener(listener: PlayerListener)

    abstract fun removePlayerListener(listener: PlayerListener)

    abstract fun addOperatorListener(listener: OperatorListener)

    abstract fun removeOperatorListener(listener: OperatorListener)

    abstract fun sendMessage(type: String, data: String)

    /**
     * The mode is a bare Int; this class defines no named mode values.
     */
    abstract fun setSendMode(mode: Int)


}
