/*
 * Holds a shared, mutable public chat id and a fixed login source tag.
 */
package com.yy.mobile.livebizwrapper.chatscreen.parser

object PublicChatConstants {
    var publicChatId: Long = 0L
    const val loginFromSubscribe: String = "login_from_public_chat_subscribe_too"
}
