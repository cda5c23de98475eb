/*
 * Declares a single-method contract for sending a mini message to the server.
 */
package com.yy.mobile.deversityapi

interface IBDEntSendMiniMsgToServerCore{
    fun sendMiniMsg()
}
