package com.yy.minlib.fake.publicchat.data

/**
 * 勋章在公屏消息里的位置, as the medal's position string names it.
 */
enum class Position(val value: String) {
    BEFORE_NICK("beforeNick"),
    AFTER_NICK("afterNick"),
    BEFORE_TEXT("beforeText"),
    AFTER_TEXT("afterText")
}
