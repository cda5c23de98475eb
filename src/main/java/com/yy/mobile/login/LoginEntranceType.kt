/*
 * Login entry points for the live room, each with an int code, with DEFAULT as 0.
 */
package com.yy.mobile.login

enum class LoginEntranceType (val type: Int) {
    LIVE_FOLLOW(1),
    LIVE_CHAT(2),
    LIVE_GIFT(3),
    LIVE_LIMIT(4),
    LIVE_ROOM_OTHER(5),
    DEFAULT(0)
}
