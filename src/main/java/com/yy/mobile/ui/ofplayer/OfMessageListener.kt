/*
 * Single-method callback for string messages, registered through OfPlayerApi.setMessageListener.
 */
package com.yy.mobile.ui.ofplayer

interface OfMessageListener {
    fun onMessage(msg: String)
}
