/*
 * Carries one read-only flag, started, copied from the hasStart constructor argument.
 */
package com.yy.mobile.ui.hotchat.event

class HotChatStateChangeEvent(hasStart: Boolean) {

    val started: Boolean = hasStart
}
