/*
 * Broadcast entity whose only added data is the message text msg.
 */
package com.garvato.core.messagequeue

class MsgBCEntity(val msg: CharSequence) : BroadCastEntity()
