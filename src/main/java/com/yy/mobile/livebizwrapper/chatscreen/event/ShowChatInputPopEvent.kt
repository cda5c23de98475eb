/*
 * Immutable event; JvmOverloads gives Java callers overloads using defaults false, -1, false.
 */
package com.yy.mobile.livebizwrapper.chatscreen.event

class ShowChatInputPopEvent @JvmOverloads constructor(
    val content: String,
    val isHint: Boolean = false,
    val maxLength: Int = -1,
    val mCanSendHint: Boolean = false
)
