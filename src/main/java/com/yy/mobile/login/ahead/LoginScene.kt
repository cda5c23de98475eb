package com.yy.mobile.login.ahead

/**
 * Scene the login UI is opened for; its [type] travels in the login bundle under
 * "key_of_login_custom_scene" (Constant.KEY_OF_LOGIN_CUSTOM_SCENE).
 */
enum class LoginScene(val type: Int) {
    /** Login asked from inside a live room (chat, follow, gift, other room actions). */
    LIVE_ROOM(1),

    /** Login asked because an anonymous viewer hit the live-room limit. */
    ANONYMOUS(2)
}
