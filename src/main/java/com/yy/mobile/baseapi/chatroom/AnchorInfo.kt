/*
 * Immutable value of an anchor's name, uid and position, with data-class equality.
 */
package com.yy.mobile.baseapi.chatroom

data class AnchorInfo(val name: String, val uid: Long, val position: Int)
